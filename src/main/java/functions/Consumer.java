package functions;

/** A block taking one value (a view to fill, a picked index, a text); callers call accept or invoke. */
public interface Consumer {
    Object accept(Object value);

    default Object invoke(Object value) { return accept(value); }
}
