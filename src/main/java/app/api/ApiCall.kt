/*
 * A callable whose integer kind picks one of three jobs, casting the three constructor slots and
 * the call argument to different types for each kind. Kind 0 posts text plus extra fields to
 * /polish, with the input as token, and returns the parsed text or null. Kind 1 puts a settings
 * map and a device string to /me/settings and returns a Boolean. Any other kind draws a progress
 * ring and a partly traced outline into the DrawScope passed in.
 */
package app.api

import android.graphics.PathMeasure
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.voice.ColorTokens
import app.api.FolApi.jsonString
import app.api.FolApi.openConnection
import app.api.FolApi.readBody
import app.api.FolApi.recordResponseCode
import app.api.ResponseParser.parseText
import app.stats.LambdaDispatcher

internal class ApiCall(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    when (kind) {
      0 -> {
        val token = input as String
        val versionName = arg1 as String
        val text = arg2 as String
        val fields = arg3 as List<Pair<String, String>>
        // Any exception inside this block, network or parsing, is swallowed and yields null, the
        // same as a non-200 status.
        return runCatching {
          val body =
              buildString {
                // The body is built by hand, with every key and value passed through jsonString.
                // Duplicate field keys are written as given.
                append("""{"text":""")
                append(jsonString(text))
                for ((key, value) in fields) {
                  append(",")
                  append(jsonString(key))
                  append(":")
                  append(jsonString(value))
                }
                append("}")
              }

          val con = openConnection("/polish", "POST", token, versionName)
          con.doOutput = true
          con.setRequestProperty("Content-Type", "application/json")
          // This call waits 15 s to connect and 30 s to read, twice the read allowance of the
          // settings call below.
          con.connectTimeout = 15_000
          con.readTimeout = 30_000
          con.outputStream.use { it.write(body.toByteArray()) }

          val code = recordResponseCode(con)
          val raw = readBody(con)
          con.disconnect()

          if (code != 200) null
          else {
            parseText(raw)
          }
        }.getOrNull()
      }
      1 -> {
        val token = input as String
        val versionName = arg1 as String
        val device = arg2 as String
        val settings = arg3 as Map<String, Any>
        return runCatching {
          // Each settings entry becomes one string through LambdaDispatcher(9), joined by commas;
          // an empty map gives {}, so the body reads {"settings":{},"device":...}.
          val json = settings.entries.joinToString(",", "{", "}") { LambdaDispatcher(9)(it) as String }
          val con = openConnection("/me/settings", "PUT", token, versionName)
          con.doOutput = true
          con.setRequestProperty("Content-Type", "application/json")
          con.connectTimeout = 15_000
          con.readTimeout = 15_000
          con.outputStream.use {
            it.write(
                "{\"settings\":$json,\"device\":${jsonString(device)}}"
                    .toByteArray()
            )
          }

          val code = recordResponseCode(con)
          // The response body is read and dropped; only the status code decides the result.
          readBody(con)
          con.disconnect()

          // Only exactly 200 counts as success, so a 201 or 204 returns false, as does any thrown
          // exception.
          code == 200
        }.getOrDefault(false)
      }
      else -> {
        // Draws on a 150-unit square scaled to the canvas: a progress arc and a partial path.
        val progress = arg1 as Animatable<*, *>
        val pathProgress = arg2 as Animatable<*, *>
        val outline = arg3 as Path?
        val scope = input as DrawScope
        // Maps the 150-unit design box onto the shorter side: a 300 by 450 canvas gives scale 2,
        // so the ring fills a 300 by 300 area from the top left.
        val scale = scope.size.minDimension / 150f
        val drawContext = scope.drawContext
        val previousSize = drawContext.size
        drawContext.canvas.save()
        try {
          drawContext.transform.scale(scale, scale, Offset.Zero)
          // The sweep starts at -90 degrees, the top, and grows with progress, so 0.25 gives a
          // quarter ring. The 136-unit box at offset 7 with an 8-unit stroke spans 3 to 147,
          // inside 150.
          scope.drawArc(
              ColorTokens.accent,
              -90f,
              (progress.value as Number).toFloat() * 360f,
              false,
              topLeft = Offset(7f, 7f),
              size = Size(136f, 136f),
              style = Stroke(8f),
          )
          // Skips the path work entirely while pathProgress is 0 or below.
          if ((pathProgress.value as Number).toFloat() > 0f) {
            val pm = PathMeasure()
            pm.setPath(outline?.asAndroidPath(), false)
            val p = Path()
            // Copies the leading fraction of the outline into p: with a length of 200 and
            // pathProgress 0.5, that is 0 to 100. The true flag starts the segment with a moveTo.
            pm.getSegment(0f, pm.length * (pathProgress.value as Number).toFloat(), p.asAndroidPath(), true)
            scope.drawPath(
                p,
                ColorTokens.accent,
                style = Stroke(9f, cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
          }
        } finally {
          // Runs in finally so the scale never carries into later drawing in the same scope, even
          // when a cast above throws.
          drawContext.canvas.restore()
          drawContext.size = previousSize
        }
        return Unit
      }
    }
  }

  /**
   * Builds a kind 1 call; the parameter order differs from the slots, with settings going to arg3.
   */
  constructor(settings: Map<String, Any>, versionName: String, device: String) : this(
      arg1 = versionName,
      arg2 = device,
      arg3 = settings,
      kind = 1,
  )
}
