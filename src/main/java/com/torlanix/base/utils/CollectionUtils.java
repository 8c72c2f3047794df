package com.torlanix.base.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Utility functions for Collection.
 */
public final class CollectionUtils {

    /**
     * Interface for transformation
     *
     * @param <I> Input type
     * @param <O> Output type
     */
    public interface Transformer<I, O> {
        /**
         * Transform input to output
         *
         * @param input Input object
         * @return Transformed output object
         */
        O transform(I input);
    }

    /**
     * Interface for prediction
     *
     * @param <T> Type of tested objects.
     */
    public interface Predicate<T> {
        /**
         * Test if object satisfies specific condition.
         *
         * @param o Object to test.
         * @return True if satisfies, false otherwise.
         */
        boolean test(T o);
    }

    /**
     * Use predicate to remove unmatched item in collection.
     *
     * @param collection Collection to operate.
     * @param predicate  Predicate used to determine which item to be removed.
     * @param <T>        Generic item type in collection.
     */
    public static <T> void removeUnmatched(Collection<T> collection, Predicate<T> predicate) {
        // Removes through the iterator, because removing from the collection while looping throws
        // ConcurrentModificationException. The collection must support removal, and null is not
        // accepted.
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (!predicate.test(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * Find first matched element in collection.
     *
     * @param collection Collection to find from.
     * @param predicate  Predicate used to test objects' condition.
     * @param <T>        Generic item type in collection.
     * @return First matched item. Null if collection is null or none of objects in collection match predicate.
     */
    public static <T> T findFirstMatch(Collection<T> collection, Predicate<T> predicate) {
        if (collection == null) {
            return null;
        }

        // A matching null element is returned as null, which looks the same as finding no match.
        for (T o : collection) {
            if (predicate.test(o)) {
                return o;
            }
        }

        return null;
    }

    public static <T> int countMatching(Collection<T> collection, Predicate<T> predicate) {
        int num = 0;
        // A null collection counts as zero matches.
        if (collection != null) {
            for (T o : collection) {
                num += predicate.test(o) ? 1 : 0;
            }
        }
        return num;
    }

    public static <T> ArrayList<T> filterToList(Collection<T> collection, Predicate<T> predicate) {
        // Capacity is the input size, the largest possible result. Iteration order is kept, and a
        // null collection throws NullPointerException.
        ArrayList<T> filtered = new ArrayList<>(collection.size());
        for (T o : collection) {
            if (predicate.test(o)) {
                filtered.add(o);
            }
        }
        return filtered;
    }

}
