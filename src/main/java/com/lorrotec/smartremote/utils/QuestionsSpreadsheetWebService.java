/*
 * Retrofit interface that posts three form-encoded fields (name, message and mobile number) to a
 * relative formResponse path. The call returns no body, only success or failure.
 */
package com.lorrotec.smartremote.utils;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QuestionsSpreadsheetWebService {

    // send data to google spread sheet
    @FormUrlEncoded
    @POST("1FAIpQLSfU-yHa60pI8J0I3a0mpnSlrg0Z-k90JPDBKHlobtajVjDgdw/formResponse")
    Call<Void> completeQuestionnaire(
            @Field("entry.145990018") String name,
            @Field("entry.1019933000") String message,
            @Field("entry.936446889") String mobileNo);

}
