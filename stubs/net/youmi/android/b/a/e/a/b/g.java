// Stand-in for the ad SDK's ad result (the ad service is not rebuilt here), which actions pass on.
package net.youmi.android.b.a.e.a.b;

public class g {
}
