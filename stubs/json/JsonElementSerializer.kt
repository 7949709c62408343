// `JsonElementSerializer.b()` to `f()`: the element descriptors of kotlinx.serialization's internal
// JsonElementSerializer (JsonPrimitive, JsonNull, JsonLiteral, JsonObject, JsonArray).
package json

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object JsonElementSerializer {
    fun b(): SerialDescriptor = JsonPrimitive.serializer().descriptor
    fun c(): SerialDescriptor = JsonNull.serializer().descriptor
    fun d(): SerialDescriptor = JsonPrimitive.serializer().descriptor
    fun e(): SerialDescriptor = JsonObject.serializer().descriptor
    fun f(): SerialDescriptor = JsonArray.serializer().descriptor
}
