/*
 * Holds one fixed string field, str, with no accessors.
 */
package io.dcloud.H53CF7286.Model.Interface;

public class MD5Request {
    private String str="YOUR_MD5_SALT";
}
