package com.zalvilin.app.utils;

/**
 * This class is used for populating the toString() method for the Record class
 */
public final class RecordStringHelper {

    /**
     * Generate the toString() java record compatible representation of a record
     *
     * @param data   The components of the Record
     * @param type   The type of the Record. Usually can be obtained using {@code this.getClass()}
     * @param fields The names of the fields of the records separated by {@code ;} delimiter
     * @return A {@link String} representing the record
     */
    public static String toStringOf(Object[] data, Class<?> type, String fields) {
        // An empty field list gives no names, so the result is only the type name with empty
        // brackets, e.g. Point[]. For "x;y" the result is Point[x=1, y=2].
        final String[] fieldArray = fields.isEmpty() ? new String[]{} : fields.split(";");
        final StringBuilder builder = new StringBuilder();

        builder.append(type.getSimpleName()).append("[");

        // data is read by field position, so it needs at least as many entries as there are field
        // names.
        for (int i = 0; i < fieldArray.length; i++) {
            final String fieldName = fieldArray[i];
            builder.append(fieldName)
                    .append("=")
                    .append(data[i]);

            if (i != fieldArray.length - 1) {
                builder.append(", ");
            }
        }

        builder.append("]");

        return builder.toString();
    }
}
