/*
 * Gives Retrofit a fastjson body converter; create() returns a new instance, in the static-factory
 * style Retrofit converters use.
 */
package com.brinetra.converter;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

/**
 * Retrofit converter that reads and writes bodies with fastjson: fastjson's own factory.
 */
public class FastjsonConverterFactory extends Retrofit2ConverterFactory {

    public static FastjsonConverterFactory create() {
        return new FastjsonConverterFactory();
    }
}
