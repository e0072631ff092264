/*
 * Holds the Koin module built from Definitions, with module-wide eager creation and overriding
 * both off.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModule {
    public static final AppModule INSTANCE = new AppModule();
    public static final Module module = ModuleKt.module(false, false, Definitions.INSTANCE);
}
