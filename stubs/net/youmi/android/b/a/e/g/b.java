// Stand-in for the ad SDK's completion properties (the ad service is not rebuilt here): what an
// action reports once its intent has started; g() tells whether there is anything to report.
package net.youmi.android.b.a.e.g;

public class b {
    private String resultData;
    private String trackKey;
    private String trackValue;
    private String trackTime;
    private int intentIndex;

    public void a(String resultData) {
        this.resultData = resultData;
    }

    public void b(String trackKey) {
        this.trackKey = trackKey;
    }

    public void c(String trackValue) {
        this.trackValue = trackValue;
    }

    public void d(String trackTime) {
        this.trackTime = trackTime;
    }

    public void a(int intentIndex) {
        this.intentIndex = intentIndex;
    }

    public boolean g() {
        return resultData != null;
    }
}
