package com.velvodex.facecompare2019.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.velvodex.facecompare2019.model.CelebBMIModel
import com.velvodex.facecompare2019.model.Gender
import com.velvodex.facecompare2019.rest.FaceAppApi
import com.velvodex.facecompare2019.rest.Resource
import com.velvodex.facecompare2019.rest.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlin.math.abs

/**
 * 明星BMI的ViewModel类
 */
class CelebBmiViewModel : ViewModel() {

    // 获取明星BMI数据的LiveData对象
    val celebBmiList: LiveData<Resource<List<CelebBMIModel>>> = liveData(Dispatchers.IO) {
        // Loading is emitted first, so observers see it before the network call. The block runs on
        // IO once the LiveData gets an active observer.
        emit(Resource.loading(null))
        try {
            val faceAppApi = RetrofitClient.create(FaceAppApi::class.java)
            val response = faceAppApi.bmi()
            if (response.isSuccessful) {
                val responseBody = response.body()
                // A successful response with an empty body is still emitted as success, with null
                // data.
                emit(Resource.success(responseBody))
            } else {
                emit(Resource.error(response.message(), null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception without a message gives an empty error text.
            emit(Resource.error(e.message ?: "", null))
        }
    }

    //find the closest celeb with the user BMI
    fun findClosestBmi(bmi: Double, gender: Gender): CelebBMIModel? {
        // This returns null until the list has loaded or when no celebrity of the gender has a BMI. For
        // a BMI of 22.0, 21.5 beats 23.0 because it is 0.5 away rather than 1.0. On a tie, the
        // first entry wins.
        return celebBmiList.value?.data?.filter { it.gender == gender && it.bmi != null }
            ?.minByOrNull { abs(it.bmi!! - bmi) }
    }
}
