/*
 * Turns a JSON object into one of two Cheque subtypes by reading its "type" string and building
 * the matching object field by field with Gson's tree API. A fuel type becomes a RefillCheque and
 * a retail type becomes a CoffeeCheque, while any other value throws. Fields read with ?. may be
 * absent from the JSON and then arrive as null, but fields read without it must be present or the
 * read fails.
 */
package cheque

import by.st.a100.beans.cheque.Cheque
import by.st.a100.beans.cheque.CoffeeCheque
import by.st.a100.beans.cheque.RefillCheque
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ChequeDeserializer : JsonDeserializer<Cheque> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Cheque {
        // A null element fails at json!!, and an element that is not a JSON object makes
        // asJsonObject throw.
        val jsonObject: JsonObject = json!!.asJsonObject
        val cheque: Cheque
        // A missing "type" key makes get return null, so asString fails before any branch is
        // chosen.
        val chequeType = jsonObject.get("type").asString
        when (chequeType) {
            // Only operationId, dateTime and type are required for a fuel cheque, and every other
            // constructor argument may be null.
            Cheque.TYPE_FUEL -> cheque = RefillCheque(
                    jsonObject.get("operationId").asString,
                    jsonObject.get("dateTime").asLong,
                    jsonObject.get("type").asString,
                    jsonObject.get("discount")?.asDouble,
                    jsonObject.get("totalFuel")?.asDouble,
                    jsonObject.get("nozzleNumber")?.asInt,
                    jsonObject.get("fuelSupplyStatus")?.asBoolean,
                    jsonObject.get("norviTecNumber")?.asString,
                    jsonObject.get("rrn")?.asString,
                    jsonObject.get("totalAmount")?.asDouble,
                    jsonObject.get("dispencerNumber")?.asInt,
                    jsonObject.get("fuelType")?.asString,
                    jsonObject.get("fuelPrice")?.asDouble,
                    jsonObject.get("gasStationAddress")?.asString,
                    jsonObject.get("gasStationName")?.asString,
                    jsonObject.get("pan6x4")?.asString,
                    jsonObject.get("paymentStatus")?.asString)

            // A retail cheque needs currentTime and barCodeValidThru in addition to operationId,
            // dateTime and type, because they are read without ?.
            Cheque.TYPE_RETAIL -> cheque = CoffeeCheque(
                    jsonObject.get("operationId").asString,
                    jsonObject.get("dateTime").asLong,
                    jsonObject.get("type").asString,
                    jsonObject.get("currentTime").asLong,
                    jsonObject.get("barCodeValidThru").asLong,
                    jsonObject.get("gasStationAddress")?.asString,
                    jsonObject.get("gasStationName")?.asString,
                    jsonObject.get("pan6x4")?.asString,
                    jsonObject.get("paymentStatus")?.asString,
                    jsonObject.get("barCode")?.asString,
                    jsonObject.get("discount")?.asDouble,
                    jsonObject.get("norviTecNumber")?.asString,
                    jsonObject.get("goodsType")?.asString,
                    jsonObject.get("goodsPrice")?.asDouble,
                    jsonObject.get("goodsQuan")?.asInt,
                    jsonObject.get("goodsCost")?.asDouble)

            else -> throw IllegalStateException("Can`t define type of cheque!")
        }
        return cheque
    }
}
