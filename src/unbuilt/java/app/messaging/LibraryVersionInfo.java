/*
 * Builds a description string of library versions. The default set is joined once at construction
 * into versionList. describe() appends the registry's versions, joined the same way, whenever the
 * registry holds any. Each pair is written as name/version, entries are separated by single spaces
 * and appear in the set's iteration order.
 */
package app.messaging;

import j$.util.DesugarCollections;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {

    public final String versionList;
    public final TaggedDelegate versionRegistry;

    public LibraryVersionInfo(
            Set<LibraryVersion> defaultLibraryVersions,
            TaggedDelegate versionRegistry) {
        this.versionList = joinVersions(defaultLibraryVersions);
        this.versionRegistry = versionRegistry;
    }


    /**
     * Joins the default versions with any versions held by the registry.
     */
    public final String describe() {
        TaggedDelegate registry = versionRegistry;
        Set<LibraryVersion> libraryVersions;
        // The emptiness check reads an unmodifiable view taken while holding the registry set's
        // lock. The text that is appended comes from a separate registry.getVersions() call.
        synchronized ((HashSet) registry.versions) {
            libraryVersions = DesugarCollections.unmodifiableSet((HashSet) registry.versions);
        }

        // With versionList "a/1" and b/2 in the registry, the result is "a/1 b/2". With an empty
        // registry, it is just "a/1".
        return (libraryVersions.isEmpty())
                ? versionList
                : versionList + " " + joinVersions(registry.getVersions());
    }

    /**
     * Denormalize versions into a single string<br> Ex: "client-platform/1.2.3 client-platform2/3.2.1".
     *
     * @param versions A set of name and library version pairs<br>
     */
    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            builder.append(version.libraryName)
                    .append('/')
                    .append(version.version);
            // A space is added only when another entry follows, so there is no trailing space, and
            // an empty set yields an empty string.
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
