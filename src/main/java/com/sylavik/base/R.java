package com.sylavik.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {}
