package com.lorrotec.smartremote.utils;

/**
 * Spells whole numbers in English words, as the voice search sends small numbers to the
 * natural-language service: 5 gives "five", 42 gives "forty two", 105 gives "one hundred five".
 */
public class Words {

    private static final String[] UNITS = {
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen",
            "eighteen", "nineteen"};

    private static final String[] TENS = {
            "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};

    private static final long[] SCALES = {1000000000000000000L, 1000000000000000L, 1000000000000L,
            1000000000L, 1000000L, 1000L};

    private static final String[] SCALE_NAMES = {"quintillion", "quadrillion", "trillion",
            "billion", "million", "thousand"};

    /**
     * Words for n, parts separated by single spaces; a negative number starts with "minus".
     */
    public static String convert(long n) {
        if (n == 0)
            return UNITS[0];
        StringBuilder words = new StringBuilder();
        if (n < 0)
            append(words, "minus");
        // Parts are taken from n itself and made positive one by one, so Long.MIN_VALUE works too.
        long rest = n;
        for (int i = 0; i < SCALES.length; i++) {
            long part = rest / SCALES[i];
            if (part != 0) {
                append(words, belowThousand((int) Math.abs(part)));
                append(words, SCALE_NAMES[i]);
                rest = rest % SCALES[i];
            }
        }
        if (rest != 0)
            append(words, belowThousand((int) Math.abs(rest)));
        return words.toString();
    }

    private static String belowThousand(int n) {
        StringBuilder words = new StringBuilder();
        if (n >= 100) {
            append(words, UNITS[n / 100]);
            append(words, "hundred");
            n = n % 100;
        }
        if (n >= 20) {
            append(words, TENS[n / 10]);
            n = n % 10;
            if (n > 0)
                append(words, UNITS[n]);
        } else if (n > 0) {
            append(words, UNITS[n]);
        }
        return words.toString();
    }

    private static void append(StringBuilder words, String part) {
        if (words.length() > 0)
            words.append(' ');
        words.append(part);
    }
}
