/*
 * Turns Retrofit responses from Api into DataResult values for the ApiGet gateway. Each method
 * calls one endpoint and checks the response. On success it maps the payload through transform
 * helpers, and on failure it builds a RequestStatus error. Most methods build that error with
 * createRequestErrorResult. The bundle-channel and QR code methods instead parse the error body
 * with Gson into a PayloadContainerResponse to pick up its errorCode. The injected api is the only
 * state, so the methods can be called in any order.
 */
package com.tordanor.android.data_net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.FeaturesContentDTO
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import com.tordanor.android.base_core.domain.login.QRCodeDataDTO
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media.BannersNetResult
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.data_net.banners.transformToBannersContentEntities
import com.tordanor.android.data_net.base.entity.ContentResponse
import com.tordanor.android.data_net.base.entity.InternalErrorConvert
import com.tordanor.android.data_net.base.entity.PayloadContainerResponse
import com.tordanor.android.data_net.carousels.transformToFeaturedCarouselContentEntities
import com.tordanor.android.data_net.catchups.transform
import com.tordanor.android.data_net.login.entity.QrCodeEntityResponse
import com.tordanor.android.data_net.login.qr.QrCodeGenerateDTORequest
import com.tordanor.android.data_net.login.transformToQRData
import com.tordanor.android.data_net.tv.transformToChannels
import com.tordanor.android.repository.gateways.net.ApiGet
import retrofit2.Response

class ApiGetImpl(
    private val api: Api,
) : ApiGet {

    /**
     * A response is valid only when the body's status string is exactly "OK", case-sensitive. A
     * null body gives a null status, and Kotlin's nullable equals returns false for that, so it
     * counts as invalid. A body with status "ok" is also invalid.
     */
    private fun <T> Response<PayloadContainerResponse<T>>.isResponseValid(): Boolean {
        return body()?.status.equals("OK", ignoreCase = false)
    }

    override suspend fun getAnnouncement(): DataResult<AnnouncementList> {
        val response = api.getAnnouncements()
        return if (response.isResponseValid()) {
            // Success can still carry a null payload when the body has none.
            DataResult(RequestStatus.SUCCESS, response.body()?.payload)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getAvailableCathupsForPackage(availableChannels: List<BaseChannel>): DataResult<List<Catchup>> {
        val response = api.getAllAvailableCathupsForPackage()
        return if (response.isResponseValid()) {
            // Each catchup gets the first available channel whose id equals its simpleChannel id,
            // or null when none matches. A missing payload list becomes an empty list rather than
            // null, so callers see SUCCESS with no items.
            val catchupList = response.body()?.payload?.map { payload ->
                val baseChannel = availableChannels.find { channel ->
                    channel.id == payload.simpleChannel?.id
                }
                payload.transform(baseChannel)
            } ?: emptyList()
            DataResult(RequestStatus.SUCCESS, catchupList)
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getBanners(): DataResult<BannersNetResult> {
        val response = api.getBanners()
        return if (response.isResponseValid()) {
            // These defaults survive when the payload is null or empty, giving a result with auto
            // scroll off, delay 0 and no banners. Banners from every group are flattened into one
            // list in payload order. For example, groups set to (true, 5) and then (false, 0)
            // yield false and 0.
            val bannerList = ArrayList<BannersContentEntity>()
            var autoScrollEnabled = false
            var autoScrollIn = 0
            // The auto scroll settings of the last banner group win
            response.body()?.payload?.forEach {
                it.bannerBundles.forEach { bannersContent ->
                    bannerList.add(bannersContent.transformToBannersContentEntities())
                }
                autoScrollEnabled = it.autoScrollEnabled
                autoScrollIn = it.autoScrollIn
            }
            DataResult(RequestStatus.SUCCESS, BannersNetResult(autoScrollEnabled, autoScrollIn, bannerList))
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

    override suspend fun getBundleContentForChannels(page: Int, size: Int, bundleId: Int): DataResult<Content<BaseChannel>> {
        val response = api.getBundleContentForChannels(bundleId.toString(), formBasePagingQueryMap(page, size, null, null, null))
        // Both the HTTP success flag and the "OK" body status must hold before the payload is
        // mapped into channels.
        return if (response.isSuccessful && response.isResponseValid()) {
            DataResult(RequestStatus.SUCCESS, response.body()?.payload?.transformToChannels())
        } else {
            // A successful response with a non OK status carries its error in the body itself
            val setXError = if (response.isSuccessful) {
                response.body()
            } else {
                // If the error body is missing or does not parse as a PayloadContainerResponse of
                // ContentResponse, the exception is swallowed and no parsed error is used.
                try {
                    Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                        response.errorBody()?.string(),
                        TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                    )
                } catch (e: Exception) {
                    null
                }
            }

            // The HTTP status line text becomes the message, and the numeric HTTP code is passed
            // as a string, for example "404". The parsed errorCode, if any, goes both to
            // specificErrorCode and, together with that code string, into
            // InternalErrorConvert.convertNewType.
            val nError = RequestStatus.ERROR(
                message = response.raw().message ?: "",
                throwable = null,
                errorBodyResponse = response.raw().code.toString(),
                specificErrorCode = setXError?.errorCode,
                internalErrorResult = InternalErrorConvert.convertNewType(
                    response.raw().code.toString(),
                    (setXError ?: try {
                        Gson().fromJson<PayloadContainerResponse<ContentResponse>>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, ContentResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    })?.errorCode
                )
            )
            DataResult(nError, null)
        }
    }

    override suspend fun generateQrCode(
        qrCodeParent: String?,
        deviceId: String?,
        deviceName: String?,
        deviceModel: String?,
        deviceType: String?,
        imageWidth: Int,
        imageHeight: Int
    ): DataResult<QRCodeDataDTO> {
        // qrCodeParent is not part of the request body. It is passed to the api call as a separate
        // argument.
        val dataRequest = QrCodeGenerateDTORequest(
            deviceId = deviceId,
            deviceName = deviceName,
            deviceModel = deviceModel,
            deviceType = deviceType,
            imageWidth = imageWidth,
            imageHeight = imageHeight
        )
        val response = api.generateQrCode(qrCodeParent, dataRequest)
        // Unlike the other methods, this one checks only the HTTP success flag and not the body
        // status. transformToQRData builds the whole DataResult from the response.
        return if (response.isSuccessful) {
            response.transformToQRData()
        } else {
            // Only failed HTTP responses reach here, so the error body is the only place an
            // errorCode can come from. A parse failure leaves it null.
            val setXError = try {
                Gson().fromJson<PayloadContainerResponse<QrCodeEntityResponse>>(
                    response.errorBody()?.string(),
                    TypeToken.getParameterized(PayloadContainerResponse::class.java, QrCodeEntityResponse::class.java).type
                )
            } catch (e: Exception) {
                null
            }

            val nError = RequestStatus.ERROR(
                message = response.raw().message ?: "",
                throwable = null,
                errorBodyResponse = response.raw().code.toString(),
                specificErrorCode = setXError?.errorCode,
                internalErrorResult = InternalErrorConvert.convertNewType(
                    response.raw().code.toString(),
                    (setXError ?: try {
                        Gson().fromJson<PayloadContainerResponse<QrCodeEntityResponse>>(
                            response.errorBody()?.string(),
                            TypeToken.getParameterized(PayloadContainerResponse::class.java, QrCodeEntityResponse::class.java).type
                        )
                    } catch (e: Exception) {
                        null
                    })?.errorCode
                )
            )
            DataResult(nError, null)
        }
    }

    override suspend fun getAllCarouselsFeatured(qrCodeParent: String?): DataResult<List<FeaturesContentDTO>> {
        val response = api.getAllCarouselsFeatured(qrCodeParent)
        return if (response.isResponseValid()) {
            val resultList = ArrayList<FeaturesContentDTO>()
            val payload = response.body()?.payload
            payload?.forEach { contentFeature ->
                resultList.add(contentFeature.transformToFeaturedCarouselContentEntities())
            }
            // A valid response with a null payload is reported as success with an empty list, not
            // as an error.
            if (payload != null) DataResult.success(resultList) else DataResult.success(emptyList())
        } else {
            DataResult(createRequestErrorResult(response), null)
        }
    }

}
