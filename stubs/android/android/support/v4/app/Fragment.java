// Stand-in for the support library's Fragment: zxing-android-embedded 3.5.0's IntentIntegrator names the type (the app never passes one).
package android.support.v4.app;

public class Fragment {
}
