/*
 * Models a named, typed accessor for one value of some object; reading is always required, while
 * writing fails unless a subclass overrides the setter.
 */
package app.property;

public abstract class Property<T, V> {

    private final Class<V> type;
    private final String name;

    public Property(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * Subclasses that allow writes must override this; otherwise every set call throws and names
     * the property.
     */
    public void setValue(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public abstract V getValue(T object);
}
