// Façade: the app-update component built from the module h, under its shrunken name; f provides the manager.
package g.d.b.d.a.a;

public final class w {
    public final h f;

    public w(h module) {
        this.f = module;
    }
}
