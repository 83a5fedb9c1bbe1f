package J8;

// Kotlin's ArraysKt indexOf.
public class j {
    public static int p0(Object element, Object[] array) {
        for (int i = 0; i < array.length; i++) {
            if (element == null ? array[i] == null : element.equals(array[i])) return i;
        }
        return -1;
    }

    public static int q0(int[] array, int element) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == element) return i;
        }
        return -1;
    }
}
