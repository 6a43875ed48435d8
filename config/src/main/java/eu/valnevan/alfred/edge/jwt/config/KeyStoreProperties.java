/*
 * Holds the keystore path, password and alias and checks them as a set. isComplete needs all three
 * non-blank and isEmpty needs all three blank, so a partly filled keystore is neither. validate
 * reports each blank field by its full property key, built from the prefix that
 * JwtTokenProperties.setPrefix passes down.
 */
package eu.valnevan.alfred.edge.jwt.config;

public class KeyStoreProperties {

    private String path;
    private String password;
    private String alias;

    /**
     * Only used in validate's message; keeps this default unless setPrefix is called.
     */
    private String prefix = "...";

    public KeyStoreProperties() {

    }

    public KeyStoreProperties(String path, String password, String alias) {
        this.path = path;
        this.password = password;
        this.alias = alias;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private String prefix(String property) {
        return prefix + property;
    }

    public boolean isComplete() {
        return !isEmpty(getPath()) && !isEmpty(getPassword()) && !isEmpty(getAlias());
    }

    /**
     * Not the negation of isComplete: with only the path set, both isComplete and isEmpty return
     * false.
     */
    public boolean isEmpty() {
        return isEmpty(getPath()) && isEmpty(getPassword()) && isEmpty(getAlias());
    }

    /**
     * Returns this when complete. Otherwise throws, listing every blank property, e.g.
     * "p.jwt.keystore.path, p.jwt.keystore.alias" for prefix "p.".
     */
    public KeyStoreProperties validate() {
        if (isComplete()) {
            return this;
        }

        StringBuilder sb = new StringBuilder();
        // The first entry is appended directly and later ones go through append, which adds ", "
        // only when the builder already has text, so a missing password and alias give "password,
        // alias" with no leading comma.
        if (isEmpty(getPath())) {
            sb.append(prefix(JwtTokenProperties.JWT_KEYSTORE_PATH));
        }
        if (isEmpty(getPassword())) {
            append(sb, prefix(JwtTokenProperties.JWT_KEYSTORE_PASSWORD));
        }
        if (isEmpty(getAlias())) {
            append(sb, prefix(JwtTokenProperties.JWT_KEYSTORE_ALIAS));
        }


        throw new IllegalStateException(String.format("There are missing properties for the JwtToken Keystore: %s !", sb));
    }

    private static void append(StringBuilder builder, String property) {
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(property);
    }

    /**
     * Whitespace-only values count as blank, the same as null.
     */
    private static boolean isEmpty(String string) {
        return string == null || string.trim().isEmpty();
    }
}
