/*
 * Declares an empty final type with no fields or methods.
 */
package by.st.a100.beans.authorization;

public final class AuthorizationRequest {}
