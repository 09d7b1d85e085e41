package garteto.util;

public class StringUtils {

    /**
     * Truncates a string.
     * @param str The string to truncate.
     * @param offset The offset on which to truncate.
     * @param suffix The string to put after the truncated string.
     * @return The string with the suffix appended after truncating.
     */
    public static String truncate(String str, int offset, String suffix) {
        if (str.length() > offset) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.delete(offset, sb.length());
            sb.append(suffix);
            return sb.toString();
        }
        
        return str;
    }
}
