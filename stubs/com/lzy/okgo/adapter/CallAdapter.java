/*
 * Stand-in for OkGo 3's CallAdapter (com.lzy.okgo.adapter): turns a request's Call into another
 * form, such as an Rx Observable.
 */
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
