package app.di;

public final class AppModule {
    public static final AppModule INSTANCE = new AppModule();
    /**
     * This is built once, when the class loads, from Definitions.INSTANCE. Every reader of this
     * field shares the same module.
     */
    public static final f0.b.b.j.a module = g.d.b.c.a.x0(false, false, Definitions.INSTANCE, 3);
}
