/*
 * Static helpers for numeric work. They round doubles to a fixed number of decimals by formatting
 * with String.format and parsing the text back. They make hyphen-free upper-case UUIDs, count the
 * days or hours in a month using the Gregorian leap rule, and read or replace one field of a
 * comma- or '*'-delimited string. Private helpers check key codes and text length against the
 * shared VALID_KEY_CODES table; the class has no instance fields.
 */
package com.fenvezo.core.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

/**
 * @Description: 计算工具类
 */
final public class CalcUtil implements Serializable {

    private static final long serialVersionUID = 1L;


    private static boolean isValid(String num) {
        return true;
    }

    private static int[] VALID_KEY_CODES = {35, 36, 46, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
            96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 110, 190};

    /**
     * Returns true only when all three checks pass: keyCode is in VALID_KEY_CODES; for keyCode 190
     * or 110, strValue does not already hold '.' (char 46); and strValue is under 9 characters.
     * For example, key 49 on "12.5" passes and key 190 on "12.5" fails. A null strValue throws
     * NullPointerException once the key is found in the table.
     */
    private static boolean isAllowedKey(int keyCode, String strValue) {
        boolean valid = false;
        for (int i = 0; i < VALID_KEY_CODES.length; i++)
            if (VALID_KEY_CODES[i] == keyCode) {
                valid = true;
                break;
            }
        // 1.check input key
        if (!valid) {
            return false;
        }
        // 2.check number format
        if (strValue.indexOf(46) != -1)
            if (keyCode == 190 || keyCode == 110) {
                return false;
            }
        // 3.check input length
        if (strValue.length() >= 9)
            return false;
        return true;
    }

    private static char[] NUMERIC_CHARS;

    static {
        char[] numericChars = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', '.'
        };
    }

    /**
     * When strValue has exactly 4 characters, only codes 35, 36 and 46 get past the switch. The
     * scan then stops two entries short of the table's end, so 110 and 190 always give false.
     */
    private static boolean isAllowedKeyCode(int keyCode, String strValue) {
        boolean valid = false;
        if (strValue.length() == 4) {
            switch (keyCode) {
                case 35, 36, 46:
                    break;
                default:
                    return false;
            }
        }
        for (int i = 0; i < VALID_KEY_CODES.length - 2; i++)
            if (VALID_KEY_CODES[i] == keyCode) {
                valid = true;
                break;
            }
        if (!valid)
            return false;
        return valid;
    }


    /**
     * Writes caluStr into the field at zero-based index posi. An empty csv builds 13 fields, each
     * followed by a comma. Otherwise the text between the posi-th comma and the next one is
     * swapped; e.g. "a,b,c,d" with posi 2 and "X" gives "a,b,X,d".
     */
    private static String replaceCsvField(String csv, String caluStr, int posi) {
        if ("".equals(csv)) {
            for (int i = 0; i <= 12; i++) {
                if (i != posi) {
                    csv = csv + ',';
                } else {
                    csv = csv + caluStr;
                    csv = csv + ',';
                }
            }
        } else {
            int indexOld = csv.indexOf(',');
            for (int i = 0; i < posi - 1; i++) {
                indexOld = csv.indexOf(',', indexOld + 1);
            }
            String csvnew1 = csv.substring(0, indexOld + 1);
            int indexNew = csv.indexOf(',', indexOld + 1);
            csvnew1 = csvnew1 + caluStr;
            // If no comma follows the replaced field, indexNew is -1 and this substring throws
            // StringIndexOutOfBoundsException.
            csvnew1 = csvnew1 + csv.substring(indexNew, csv.length());
            csv = csvnew1;
        }
        return csv;
    }

    /**
     * 根据参数获取第i个的数据
     *
     */
    private static String getCsvField(String csv, int posi) {
        String csvValue = "";
        if ("".equals(csv)) {
            csvValue = "";
        } else {
            // posi counts from 1 here, so getCsvField(csv, 3) reads the field that
            // replaceCsvField(csv, x, 2) writes. split drops trailing empty fields, so asking for
            // one of them throws ArrayIndexOutOfBoundsException.
            String[] value = csv.split(",");
            csvValue = value[posi - 1];
        }
        return csvValue;

    }

    /**
     * Uses the same scheme as replaceCsvField with '*' as the delimiter, but an empty star builds
     * only 12 delimiters. With empty input, a posi of 12 or more never places caluStr.
     */
    private static String replaceStarField(String star, String caluStr, int posi) {
        if ("".equals(star)) {
            for (int i = 0; i < 12; i++) {
                if (i != posi) {
                    star = star + '*';
                } else {
                    star = star + caluStr;
                    star = star + '*';
                }
            }
        } else {
            int indexOld = star.indexOf('*');
            for (int i = 0; i < posi - 1; i++) {
                indexOld = star.indexOf('*', indexOld + 1);
            }
            String starnew1 = star.substring(0, indexOld + 1);
            int indexNew = star.indexOf('*', indexOld + 1);
            starnew1 = starnew1 + caluStr;
            starnew1 = starnew1 + star.substring(indexNew, star.length());
            star = starnew1;
        }
        return star;
    }

    //根据参数获取第i个的数据
    private static String getStarField(String star, int posi) {
        String csvValue = "";
        if ("".equals(star))
            return csvValue;
        // Finds the posi-th '*', counting from 1, and returns the text up to the next '*'; this is
        // the field replaceStarField writes for the same posi. For example, "a*b*c*" with posi 1
        // gives "b". With no later '*', the substring end is -1 and it throws.
        int index = star.indexOf('*');
        for (int i = 0; i < posi - 1; i++)
            index = star.indexOf('*', index + 1);
        String csvnew1 = star.substring(index + 1, star.indexOf('*', index + 1));

        return csvnew1;

    }

    //获取月小时数
    private static int getHoursInMonth(int year, int month) {
        int hours;
        // Each count is days × 24: 744 = 31 × 24, 720 = 30 × 24, 696 = 29 × 24 and 672 = 28 × 24.
        // So 2000 gives 696 and 1900 gives 672. Any month outside 1–12 also takes the default
        // branch.
        switch (month) {
            case 3, 5, 7, 8, 10, 12, 1 -> {
                hours = 744;
            }
            case 4, 6, 9, 11 -> {
                hours = 720;
            }
            default -> {
                if (year % 4 == 0)
                    if ((year % 100 != 0) || (year % 400 == 0)) {
                        hours = 696;
                    } else {
                        hours = 672;
                    }
                else {
                    hours = 672;
                }
                break;
            }
        } //switch
        return hours;
    }

    //获取月天数
    private static int getDaysInMonth(int year, int month) {
        int days = 0;
        // Equals getHoursInMonth divided by 24 for every month value, and months out of range get
        // February's count.
        switch (month) {
            case 3, 5, 7, 8, 10, 12, 1 -> {
                days = 31;
            }
            case 4, 6, 9, 11 -> {
                days = 30;
            }
            default ->{
                if (year % 4 == 0)
                    if ((year % 100 != 0) || (year % 400 == 0)) {
                        days = 29;
                    } else {
                        days = 28;
                    }
                else {
                    days = 28;
                }
            }
        } //switch
        return days;
    }

    /**
     * NaN and infinities become 0. String.format uses Locale.ROOT, which writes '.' as the
     * decimal point for Double.valueOf to parse the result. Example: 2.71828 gives 2.7183.
     */
    public static double roundTo4(double num) {
        if (Double.isInfinite(num)||Double.isNaN(num)) {
            num  = 0;
        }
        return Double.valueOf(String.format(Locale.ROOT, "%.4f",num));
    }

    public static double roundTo(double num) {
        return roundTo4(num);
    }

    /**
     * count sets the number of decimal places, e.g. roundTo(2.71828, 2) gives 2.72. Non-finite
     * input becomes 0, and Locale.ROOT keeps '.' for parsing, as in roundTo4.
     */
    public static double roundTo(double num,int count) {
        if (Double.isInfinite(num)||Double.isNaN(num)) {
            num  = 0;
        }
        return Double.valueOf(String.format(Locale.ROOT, "%."+count+"f",num));
    }
    /**
     * 产生UUID
     *
     */
    public static String generateUuid() {
        // UUID.toString yields 36 characters including four hyphens; removing them leaves 32
        // upper-case hex digits.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", "");
        return uuid.toUpperCase();
    }

    /**
     * 检查对象是否全有值
     *
     */
    private static boolean allNonEmpty(String Objects1,String Objects2,String Objects3,
                                       String Objects4,String Objects5) {
        // Any null or empty argument gives false; whitespace-only strings count as values.
        if (Objects1==null||Objects1.equals("")||Objects2==null||Objects2.equals("")||
                Objects3==null||Objects3.equals("")||Objects4==null||Objects4.equals("")||
                Objects5==null||Objects5.equals(""))
        {
            return false;
        }
        return true;
    }
}
