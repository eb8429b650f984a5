/*
 * Shows an about dialog from a preferences screen, with content chosen by the preference's "key"
 * attribute. The constructor scans the XML attributes once, picks the title and text resources for
 * that key and stores the key. When the dialog is built, onPrepareDialogBuilder leaves a single Ok
 * button. It wraps either a link-enabled TextView of the legal text or a WebView of HTML read by
 * getHTMLcontentFromFile in a padded ScrollView. Both static constants are the key values the code
 * recognises.
 */
package it.dramerex.myluna.activities.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import it.dramerex.myluna.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutDialogPreference extends DialogPreference
{
	public static final String ABOUT_INFOS = "about_title";
	public static final String ABOUT_LEGALS = "legals";
	
	
	private AttributeSet attrs;
	private Context context;
	private int dialogTitle,mainText;
	private String key;
	
	public AboutDialogPreference( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		this.attrs = attrs;
		this.context = context;
		
		// Attribute names are matched ignoring case, but values must match exactly; any other key
		// value is still stored while the title and text ids stay 0.
		for(int i=0; i< this.attrs.getAttributeCount(); i++)
		{
			String attr = attrs.getAttributeName(i);
			String val = attrs.getAttributeValue(i);
			
			if( attr.equalsIgnoreCase("key") )
			{
				if( val.equals(ABOUT_INFOS) )
				{
					this.dialogTitle = R.string.lunaapp_name;
				}
				else if( val.equals(ABOUT_LEGALS) )
				{
					this.dialogTitle = R.string.about_itm_legal;
					this.mainText = R.string.abouta_legals_text;
				}
				
				this.key = val;
			}
		}
		
		setDialogTitle(this.dialogTitle);
		setDialogIcon(R.drawable.ic_launcher);
	}
	
	
	@Override
	protected void onPrepareDialogBuilder( AlertDialog.Builder builder )
	{
		super.onPrepareDialogBuilder(builder);
		
		// Null button text clears the positive and negative buttons the superclass sets, so only
		// the neutral Ok button, which just dismisses, is shown.
		builder.setPositiveButton( null, null);
		builder.setNegativeButton( null, null );
		builder.setNeutralButton( "Ok", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick( DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		
		
		View dialogContent = null;
		if( this.key.equals(ABOUT_LEGALS) )
		{
			dialogContent = new TextView(this.context);
			((TextView)dialogContent).setMovementMethod(LinkMovementMethod.getInstance());
			((TextView)dialogContent).setLinkTextColor(context.getResources().getColor(R.color.emphasis));
			((TextView)dialogContent).setText(this.mainText);
			((TextView)dialogContent).setTextColor(context.getResources().getColor(R.color.gray));
		}
		else if( this.key.equals(ABOUT_INFOS) )
		{			
			String data = getHTMLcontentFromFile(this.context, "infos");
			// The base URL is null and the encoding is UTF-8, matching how the raw file was
			// decoded into the string.
			dialogContent = new WebView( this.getContext());
			((WebView)dialogContent).loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}

		// The content view goes inside a ScrollView so long legal text or HTML can scroll within
		// the dialog.
		ScrollView mainScroll = new ScrollView(this.context);
		mainScroll.setPadding(10, 5, 10, 5);
		mainScroll.addView(dialogContent);

		builder.setInverseBackgroundForced(true);
		builder.setView(mainScroll);
	}
	
	
	/**
	 * Looks up a raw resource by name in the application package and returns its text, with every
	 * line, the last included, ending in '\n'. An id of 0 means no such resource and an
	 * IOException stops reading; both return the initial single space, because content is replaced
	 * only after the whole file is read.
	 */
	public static String getHTMLcontentFromFile(Context context, String fileName)
	{
		String content = " ";
		try
		{
			Resources res = context.getApplicationContext().getResources();
		  	int id = res.getIdentifier(fileName, "raw", context.getApplicationContext().getPackageName());
		  	
		  	if(id != 0)
		  	{
				InputStream data;
				data = res.openRawResource(id);
				BufferedReader reader = new BufferedReader(new InputStreamReader(data, "UTF-8"));
				StringBuffer dataBuffer = new StringBuffer();
				
				String line;
				// readLine drops line endings, so each line is joined with a newline again.
				while ((line = reader.readLine()) != null)
				{
					dataBuffer.append(line).append('\n');
				}
				reader.close();
				
				content = dataBuffer.toString();
		  	}
		}catch (IOException e) {}
		
		return content;
	}
}
