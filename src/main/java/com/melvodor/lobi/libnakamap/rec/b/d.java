/*
 * Parses a URI string into an action code and, for some actions, a parameter map. Only the scheme
 * nakamapbridge is recognized: its host is looked up in the table from e, and codes 1 to 3 get
 * their parameters from am.a.
 */
package com.melvodor.lobi.libnakamap.rec.b;

import android.net.Uri;

import com.melvodor.lobi.libnakamap.rec.c.am;
import com.melvodor.lobi.libnakamap.utils.DebugAssert;

import java.util.Map;

public class d{
    final private static Map<String, Integer> a;
    static {
        a = new e();
    }

    private int b;
    private Map<String, String> c;

    public static final d a(String uriStr){
        final Uri uri = Uri.parse(uriStr);
        final d bridgeUri = new d();
        bridgeUri.b = 0;

        final String scheme = uri.getScheme();
        final String host = uri.getHost();

        if("nakamapbridge".equals(scheme)){
            // ホスト名から動作コードを引く
            for(Map.Entry<String, Integer> entry : a.entrySet()){
                if(entry.getKey().equals(host)){
                    bridgeUri.b = entry.getValue();
                    break;
                }
            }
        }else{
            return bridgeUri;
        }

        switch(bridgeUri.b){
        case 1:
        case 2:
        case 3:
            bridgeUri.c = am.a(uri);
            break;
        }
        return bridgeUri;
    }

    public int a(){
        return b;
    }

    public Map<String, String> b(){
        DebugAssert.assertNotNull(c);
        return c;
    }
}
