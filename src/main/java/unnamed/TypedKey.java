package unnamed;

/**
 * Keys are equal by name alone, so two keys with the same name share one AppContextProvider entry
 * whatever their type. The name must be non-null for hashCode.
 */
public final class TypedKey<T> {

    private final String name;

    /**
     * Constructs a new {@code TypedKey} instance with the give name.
     *
     * @param name the name of the new key
     */
    public TypedKey(String name) {
        this.name = name;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        TypedKey typedKey = (TypedKey) o;

        return name.equals(typedKey.name);
    }

    @Override
    public final String toString() {
        return name;
    }
}
