// Stand-in for the ad helper module (not served): told when the ad SDK has started.
package ads;

public interface AdsInitListener {
    void onInitializationComplete();
}
