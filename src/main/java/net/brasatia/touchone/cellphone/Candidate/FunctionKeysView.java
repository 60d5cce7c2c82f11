/*
 * Declares an empty class with no fields or methods.
 */
package net.brasatia.touchone.cellphone.Candidate;

public class FunctionKeysView {
}
