package app.util.callback;

import android.os.Build;

import c0.s.c.h;
import c0.y.e;

public final class EmulatorDetector {

    public static final boolean isEmulator;
    static {

        String brand = Build.BRAND;
        h.d(brand, "Build.BRAND");
        boolean detected = false;
        // Leaving "notEmulator" skips the flag, leaving "emulator" sets it
        notEmulator:
        {
            emulator:
            {
                if (e.k(brand,"generic",false,2))
                {
                    String device = android.os.Build.DEVICE;
                    h.d(device, "Build.DEVICE");
                    if (c0.y.e.k(device,"generic",false,2))
                    {
                        break emulator;
                    }
                }
                String fingerprint = Build.FINGERPRINT;
                h.d(fingerprint, "Build.FINGERPRINT");
                if (!e.k(fingerprint,"generic",false,2)) {
                    h.d(fingerprint, "Build.FINGERPRINT");
                    if (!e.k(fingerprint,"unknown",false,2)) {
                        String hardware = Build.HARDWARE;

                        h.d(hardware, "Build.HARDWARE");
                        if (!c0.y.e.a(hardware,"goldfish",false,2)) {
                            h.d(hardware, "Build.HARDWARE");
                            if (!c0.y.e.a(hardware,"ranchu",false,2)) {
                                String model = Build.MODEL;

                                h.d(model, "Build.MODEL");
                                if (!c0.y.e.a(model,"google_sdk",false,2)) {
                                    h.d(model, "Build.MODEL");
                                    if (!c0.y.e.a(model,"Emulator",false,2)) {
                                        h.d(model, "Build.MODEL");
                                        if (!c0.y.e.a(model,"Android SDK built for x86",false,2)) {
                                            String manufacturer = Build.MANUFACTURER;

                                            h.d(manufacturer, "Build.MANUFACTURER");
                                            if (!e.a(manufacturer,"Genymotion",false,2)) {
                                                String product = Build.PRODUCT;

                                                h.d(product, "Build.PRODUCT");
                                                if (!c0.y.e.a(product,"sdk_google",false,2)) {
                                                    h.d(product, "Build.PRODUCT");
                                                    if (!c0.y.e.a(product,"google_sdk",false,2)) {
                                                        h.d(product, "Build.PRODUCT");
                                                        if (!c0.y.e.a(product,"sdk",false,2)) {
                                                            h.d(product, "Build.PRODUCT");
                                                            if (!c0.y.e.a(product,"sdk_x86",false,2)) {
                                                                h.d(product, "Build.PRODUCT");
                                                                if (!c0.y.e.a(product,"vbox86p",false,2)) {
                                                                    h.d(product, "Build.PRODUCT");
                                                                    if (!c0.y.e.a(product,"emulator",false,2)) {
                                                                        h.d(product, "Build.PRODUCT");
                                                                        if (!c0.y.e.a(product,"simulator",false,2)) {
                                                                            break notEmulator;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            detected = true;
        }
        isEmulator = detected;
    }
}
