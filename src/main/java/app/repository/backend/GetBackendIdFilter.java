package app.repository.backend;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Matches names of 1 to 128 characters in the ASCII range '0' to 'F' followed by .hex; the whole
 * name must fit, so lowercase letters are rejected.
 */
public final class GetBackendIdFilter implements FilenameFilter {
    public static final GetBackendIdFilter INSTANCE = new GetBackendIdFilter();

    public GetBackendIdFilter() {}

    @Override
    public final boolean accept(final File file, final String name) {
        final var pattern = Pattern.compile("[0-F]{1,128}\\.hex");
        return pattern.matcher(name).matches();
    }
}
