package com.eltator.gamesdk.net.http;

/**
 * OkHttpManger sends every request's fields as a form, so this builds the same request as
 * PostFormBuilder.
 */
public class GetBuilder extends PostFormBuilder {
}
