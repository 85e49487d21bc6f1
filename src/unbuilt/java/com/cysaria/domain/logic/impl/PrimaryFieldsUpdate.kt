/*
 * Acts as a one-argument function whose type chooses the LoggingLogicImpl or PublishLogicImpl
 * handler that receives the captured values plus the call's argument. The secondary constructor
 * builds type 2, and invoke's branch 2 reads the slots back in the order that constructor stored
 * them. Every slot is cast without a check, so a type paired with the wrong values fails at invoke
 * time.
 */
package com.cysaria.domain.logic.impl

import com.cysaria.domain.api.dto.request.TracingRequestDto
import com.cysaria.v3.mvp.model.PostTemplateModel
import java.io.Serializable
import kotlin.jvm.internal.Ref

// type selects which captured callback is run; first, second and third are its captured values.
class PrimaryFieldsUpdate(
    val first: Serializable,
    val second: Any?,
    val third: Any?,
    val type: Int,
) : (Any?) -> Any? {

    /**
     * Stores counter in first, result in second and context in third. Branch 2 of invoke unpacks
     * them in that order.
     */
    constructor(
        context: LoggingLogicImpl,
        counter: Ref.IntRef,
        result: Ref.ObjectRef<String>
    ) : this(counter, result, context, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (type) {
            // Type 0 expects the argument to be a Long.
            0 -> LoggingLogicImpl.onTracingTick(
                first as Ref.IntRef,
                second as Ref.IntRef,
                third as LoggingLogicImpl,
                value as Long
            )

            // Type 1 expects a Throwable, with the captured request in second.
            1 -> LoggingLogicImpl.onTracingError(
                first as Ref.IntRef,
                second as TracingRequestDto,
                third as Ref.ObjectRef<String>,
                value as Throwable
            )

            // Type 2 hands the context over first, even though it sits in the third slot.
            2 -> LoggingLogicImpl.onTracingRequest(
                third as LoggingLogicImpl,
                first as Ref.IntRef,
                second as Ref.ObjectRef<String>,
                value as TracingRequestDto
            )

            else -> PublishLogicImpl.applyTemplate(
                first as String,
                second as String,
                third as List<*>,
                value as PostTemplateModel
            )
        }
}
