/*
 * Adapts the generic property setter to a primitive int setter: the boxed Integer is unwrapped,
 * and subclasses implement only the int version.
 */
package app.property;

public abstract class IntegerProperty<T> extends Property<T, Integer> {

    public IntegerProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void setValue(T object, Integer value) {
        // A null Integer throws NullPointerException here, before any subclass code runs.
        setValue(object, value.intValue());
    }

    public abstract void setValue(T object, int value);
}
