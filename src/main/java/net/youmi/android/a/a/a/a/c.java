/*
 * Runs one ad action described by a JSON object. It takes a Context from the ad session, reads an
 * intent string and a completion mode, and passes the intent to an l helper chosen by that mode.
 * It then reports whether that helper returned true. When a flag in the data equals 1, the object
 * registers itself with the object from net.youmi.android.b.a.d.a.b.a(context) and passes it the
 * image URL. The callback a(String, Bitmap) later uses the stored fields.
 */
package net.youmi.android.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import net.youmi.android.a.a.a.a_2;
import net.youmi.android.b.a.e.a.b.g;
import net.youmi.android.b.a.e.a.b.i;
import net.youmi.android.b.b.h.l;
import net.youmi.android.b.b.i.a.d.d;

import org.json.JSONObject;

public final class c extends a_2 implements d {
   /**
    * These fields are set by the action method and read later by the bitmap callback. That
    * callback does nothing while context or imageUrl is still null.
    */
   private Context context;
   private String intentUri;
   private String title;
   private String imageUrl;

   public c(int id, int actionId, i adSession, g adResult, JSONObject actionData) {
      super(id, actionId, adSession, adResult, actionData);
   }

   /**
    * Returns this.a(3) when there is no session or Context, and this.a(2) when the intent string
    * is missing or the mode is not 0, 1 or 2. Otherwise it returns this.a(0) with a nested value:
    * 1 if the launch helper returned true, 0 if not. Any Throwable makes it return null.
    */
   protected JSONObject a(i adSession, g adResult, JSONObject actionData) {
      try {
         if(adSession == null) {
            return this.a(3);
         } else {
            this.context = adSession.h();
            if(this.context == null) {
               return this.a(3);
            } else {
               int intentIndex = net.youmi.android.b.b.a.b.a(actionData, "", 0);
               String intent = net.youmi.android.b.b.a.b.a(actionData, "", (String)null);
               if(intent == null) {
                  return this.a(2);
               } else {
                  int completionTime = net.youmi.android.b.b.a.b.a(actionData, "", 1);
                  // The mode defaults to 1 when absent. A value of 5, for example, stops here with
                  // code 2 before any intent is started.
                  if(completionTime != 0 && completionTime != 1 && completionTime != 2) {
                     return this.a(2);
                  } else {
                     int actionResult = net.youmi.android.b.b.a.b.a(actionData, "", 0);
                     net.youmi.android.b.a.e.g.b completionAdProperties = new net.youmi.android.b.a.e.g.b();

                     // These tracking properties are optional. A failure while reading them is
                     // swallowed, so the intent still launches.
                     try {
                        JSONObject completionAdData = net.youmi.android.b.b.a.b.a(actionData, "", (JSONObject)null);
                        if(completionAdData != null) {
                           String adResultData = net.youmi.android.b.b.a.b.a(completionAdData, "", (String)null);
                           String trackInfoKey = net.youmi.android.b.b.a.b.a(completionAdData, "", (String)null);
                           String trackInfoValue = net.youmi.android.b.b.a.b.a(completionAdData, "", (String)null);
                           String trackInfoPubTs = net.youmi.android.b.b.a.b.a(completionAdData, "", (String)null);
                           completionAdProperties.a(adResultData);
                           completionAdProperties.b(trackInfoKey);
                           completionAdProperties.c(trackInfoValue);
                           completionAdProperties.d(trackInfoPubTs);
                           completionAdProperties.a(intentIndex);
                        }
                     } catch (Throwable e) {
                     }

                     int trackAdResult = net.youmi.android.b.b.a.b.a(actionData, "", 0);
                     this.title = net.youmi.android.b.b.a.b.a(actionData, "", "");
                     this.imageUrl = net.youmi.android.b.b.a.b.a(actionData, "", "");
                     // The stripped URI is kept only for the bitmap callback. The launch helpers
                     // below receive the unmodified intent string.
                     this.intentUri = intent.replace("#Intent;action=android.intent.action.VIEW;end", "");
                     if(trackAdResult == 1) {
                        try {
                           net.youmi.android.b.a.d.a.b.a(this.context).a(this);
                           net.youmi.android.b.a.d.a.b.a(this.context).a(this.imageUrl);
                        } catch (Exception e) {
                        }
                     }

                     boolean startIntent = false;
                     // Mode 0 chooses between two l helpers depending on whether one field in the
                     // data is null. Mode 2 also passes a code whose fallback comes from
                     // net.youmi.android.b.a.h.a.p().
                     switch(completionTime) {
                     case 0:
                        if(actionData.isNull("")) {
                           startIntent = l.a(this.context, intent);
                        } else {
                           startIntent = l.b(this.context, intent, actionResult);
                        }
                        break;
                     case 1:
                        startIntent = l.a(this.context, intent, actionResult);
                        break;
                     case 2:
                        String adRetCode = net.youmi.android.b.b.a.b.a(actionData, "", net.youmi.android.b.a.h.a.p());
                        startIntent = l.a(this.context, intent, actionResult, adRetCode);
                     }

                     try {
                        // Properties go to the session with code 4 only after a successful launch
                        // and only when g() returns true. Errors here are ignored, so they cannot
                        // change the returned result.
                        if(startIntent && completionAdProperties.g()) {
                           adSession.a(4, completionAdProperties);
                        }
                     } catch (Throwable e) {
                     }

                     JSONObject result = this.a(0);
                     JSONObject adReturnData = new JSONObject();
                     net.youmi.android.b.b.a.b.b(adReturnData, "", startIntent?1:0);
                     net.youmi.android.b.b.a.b.b(result, "", adReturnData);
                     return result;
                  }
               }
            }
         }
      } catch (Throwable e) {
         return null;
      }
   }

   public void a(String uri, Bitmap bitmap) {
      try {
         if(this.imageUrl != null && this.context != null) {
            // A callback for a different URI skips the l.a call, but b(this) still runs in both
            // cases.
            if(this.imageUrl.equals(uri)) {
               l.a(this.context, this.title, this.intentUri, bitmap);
            }

            net.youmi.android.b.a.d.a.b.a(this.context).b(this);
         }
      } catch (Throwable e) {
      }

   }

   public void a(String uri) {
   }
}
