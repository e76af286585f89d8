/*
 * Empty final class: it declares no members and cannot be subclassed.
 */
package com.zenrerex.quiz;

public final class Constants {}
