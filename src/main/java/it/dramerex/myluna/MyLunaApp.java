/*
 * An Application subclass that adds nothing to the base Android Application.
 */
package it.dramerex.myluna;

import android.app.Application;

public class MyLunaApp extends Application{
}
