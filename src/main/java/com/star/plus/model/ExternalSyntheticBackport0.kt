/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.star.plus.model

public final class ExternalSyntheticBackport0 {
}
