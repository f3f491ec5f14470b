package holders;

/**
 * Holds one value that is replaced as a whole, such as the array of background effects.
 */
public final class ValueHolder {

    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
