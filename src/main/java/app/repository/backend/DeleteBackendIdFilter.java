/*
 * Accepts file names made of 1 to 128 characters between '0' and 'F' in ASCII, then .hex;
 * matches() needs the whole name to fit, so lowercase hex letters fail.
 */
package app.repository.backend;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class DeleteBackendIdFilter implements FilenameFilter {
    public static final DeleteBackendIdFilter INSTANCE = new DeleteBackendIdFilter();

    public DeleteBackendIdFilter() {}

    @Override
    public final boolean accept(final File file, final String name) {
        final var pattern = Pattern.compile("[0-F]{1,128}\\.hex");
        return pattern.matcher(name).matches();
    }
}
