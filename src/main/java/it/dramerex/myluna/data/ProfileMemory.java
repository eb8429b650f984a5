/*
 * Stores a single Profile in the app-private file "profile" using Java object serialization.
 * setProfile replaces the stored copy and reports whether the write finished, and getProfile reads
 * it back.
 */
package it.dramerex.myluna.data;

import android.content.Context;

import it.dramerex.myluna.activities.profile.Profile;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ProfileMemory {

	public static final String FILENAME = "profile";

	public static Profile getProfile(Context context) {
		Profile profile = null;
		// Try-with-resources closes the file; a missing file, read error or unknown class prints a
		// trace and returns null.
		try (FileInputStream fis = context.openFileInput(FILENAME)) {
			ObjectInputStream is = new ObjectInputStream(fis);
			profile = (Profile) is.readObject();
			is.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return profile;
	}

	public static boolean setProfile(Profile profile, Context context) {
		boolean saved = false;
		// MODE_PRIVATE truncates any existing file, so each save replaces the previous profile.
		try (FileOutputStream fos = context.openFileOutput(FILENAME,
					Context.MODE_PRIVATE)) {
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(profile);
			os.close();
			// Reached only after the write and close succeed, so false means the save failed.
			saved = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saved;
	}

}
