/*
 * Generic one-method conversion from a From value to a To value.
 */
package com.ixnefen.pi_iroom.utils;

public interface Converter2<From, To> {
  To convert(From from);
}
