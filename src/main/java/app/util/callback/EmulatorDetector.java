/*
 * Decides once, at class initialization, whether the build properties match any of a set of
 * emulator markers, and stores the answer in isEmulator. Two labelled blocks steer the result: any
 * single matching check ends up at the assignment of detected, and only a device that passes every
 * check breaks past it. Every comparison is case-sensitive.
 */
package app.util.callback;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EmulatorDetector {

    public static final boolean isEmulator;
    static {

        String brand = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(brand, "Build.BRAND");
        boolean detected = false;
        // Leaving "notEmulator" skips the flag, leaving "emulator" sets it
        notEmulator:
        {
            emulator:
            {
                // Brand and device must both start with generic. A generic brand with any other
                // device falls through to the fingerprint checks instead of being decided here.
                if (StringsKt.startsWith(brand,"generic",false))
                {
                    String device = android.os.Build.DEVICE;
                    Intrinsics.checkNotNullExpressionValue(device, "Build.DEVICE");
                    if (StringsKt.startsWith(device,"generic",false))
                    {
                        break emulator;
                    }
                }
                String fingerprint = Build.FINGERPRINT;
                Intrinsics.checkNotNullExpressionValue(fingerprint, "Build.FINGERPRINT");
                // From here each check nests inside the previous one, so the first property that
                // matches skips the rest of the chain and drops to the end of the emulator block.
                if (!StringsKt.startsWith(fingerprint,"generic",false)) {
                    Intrinsics.checkNotNullExpressionValue(fingerprint, "Build.FINGERPRINT");
                    if (!StringsKt.startsWith(fingerprint,"unknown",false)) {
                        String hardware = Build.HARDWARE;

                        Intrinsics.checkNotNullExpressionValue(hardware, "Build.HARDWARE");
                        if (!StringsKt.contains(hardware,"goldfish",false)) {
                            Intrinsics.checkNotNullExpressionValue(hardware, "Build.HARDWARE");
                            if (!StringsKt.contains(hardware,"ranchu",false)) {
                                String model = Build.MODEL;

                                Intrinsics.checkNotNullExpressionValue(model, "Build.MODEL");
                                if (!StringsKt.contains(model,"google_sdk",false)) {
                                    Intrinsics.checkNotNullExpressionValue(model, "Build.MODEL");
                                    // Case matters: a model containing emulator only in lowercase
                                    // does not match this check.
                                    if (!StringsKt.contains(model,"Emulator",false)) {
                                        Intrinsics.checkNotNullExpressionValue(model, "Build.MODEL");
                                        if (!StringsKt.contains(model,"Android SDK built for x86",false)) {
                                            String manufacturer = Build.MANUFACTURER;

                                            Intrinsics.checkNotNullExpressionValue(manufacturer, "Build.MANUFACTURER");
                                            if (!StringsKt.contains(manufacturer,"Genymotion",false)) {
                                                String product = Build.PRODUCT;

                                                Intrinsics.checkNotNullExpressionValue(product, "Build.PRODUCT");
                                                if (!StringsKt.contains(product,"sdk_google",false)) {
                                                    Intrinsics.checkNotNullExpressionValue(product, "Build.PRODUCT");
                                                    if (!StringsKt.contains(product,"google_sdk",false)) {
                                                        Intrinsics.checkNotNullExpressionValue(product, "Build.PRODUCT");
                                                        // contains matches at any position, so a product
                                                        // such as sdk_phone_x86 matches here.
                                                        if (!StringsKt.contains(product,"sdk",false)) {
                                                            Intrinsics.checkNotNullExpressionValue(product, "Build.PRODUCT");
                                                            if (!StringsKt.contains(product,"sdk_x86",false)) {
                                                                Intrinsics.checkNotNullExpressionValue(product, "Build.PRODUCT");
                                                                if (!StringsKt.contains(product,"vbox86p",false)) {
                                                                    Intrinsics.checkNotNullExpressionValue(product, "Build.PRODUCT");
                                                                    if (!StringsKt.contains(product,"emulator",false)) {
                                                                        Intrinsics.checkNotNullExpressionValue(product, "Build.PRODUCT");
                                                                        if (!StringsKt.contains(product,"simulator",false)) {
                                                                            // A non-generic fingerprint, ordinary hardware and a
                                                                            // product named phone reach this point, so detected
                                                                            // stays false.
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
            // With a fingerprint starting with unknown, the nested checks are skipped, and control
            // falls straight to this assignment.
            detected = true;
        }
        // Assigned exactly once in the static block, as a final field requires, so the value holds
        // for the life of the process.
        isEmulator = detected;
    }
}
