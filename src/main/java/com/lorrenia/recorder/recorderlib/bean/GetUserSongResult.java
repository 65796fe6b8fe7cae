/*
 * Pairs a parsed GetUserSongResponse with a Retrofit Response<Void>, so a caller receives both in
 * one object.
 */
package com.lorrenia.recorder.recorderlib.bean;

import com.quasato.app.model.GetUserSongResponse;

import retrofit2.Response;

public class GetUserSongResult {

    public GetUserSongResponse getUserSongResponse;
    public Response<Void> response;

    public GetUserSongResult(GetUserSongResponse getUserSongResponse, Response<Void> response) {
        this.getUserSongResponse = getUserSongResponse;
        this.response = response;
    }
}
