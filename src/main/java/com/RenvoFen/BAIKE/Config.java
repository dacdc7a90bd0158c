/*
 * Empty configuration class with no fields or behavior.
 */
package com.RenvoFen.BAIKE;

public class Config {	
}
