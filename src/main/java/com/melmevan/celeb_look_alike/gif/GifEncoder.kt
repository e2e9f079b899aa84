/*
 * Streams a GIF to the caller's OutputStream. start() writes the header; the first addFrame also
 * writes the screen size, the colour table and the loop block; finish() writes the trailer. Each
 * frame is reduced to palette indices and LZW-packed into sub-blocks of at most 255 bytes. Every
 * public method reports an IOException as false instead of throwing it.
 */
package com.melmevan.celeb_look_alike.gif

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Writes an animated GIF (GIF89a, looping forever): start, one addFrame per frame, then finish.
 * Colours map onto a fixed 6x6x6 colour cube; the pixels are LZW-compressed. The logical screen
 * takes the size of the first frame. Delays are in hundredths of a second.
 */
class GifEncoder {
    private var out: OutputStream? = null
    private var width = 0
    private var height = 0

    fun start(os: OutputStream): Boolean {
        out = os
        return try {
            os.write("GIF89a".toByteArray())
            true
        } catch (e: IOException) {
            false
        }
    }

    fun addFrame(bitmap: Bitmap, delay: Int): Boolean {
        // Returns false before start() or after finish(), since both leave out null.
        val os = out ?: return false
        return try {
            // width stays 0 only until the first frame, so the screen block is written once and
            // later frames are clipped to the first frame's size.
            if (width == 0) writeScreen(os, bitmap.width, bitmap.height)
            // A larger later frame is cut to the screen size, while a smaller one is written at
            // its own size at 0,0.
            val w = minOf(bitmap.width, width)
            val h = minOf(bitmap.height, height)
            val pixels = IntArray(w * h)
            // A stride of w keeps the rows packed; a 3x2 crop, for example, fills pixels[0..5].
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            // Each channel falls to one of six levels, and the index is r*36+g*6+b. White gives
            // 5*36+5*6+5 = 215, the last cube entry; alpha is masked off by level.
            val indices = ByteArray(pixels.size) { i ->
                val p = pixels[i]
                (level(p shr 16) * 36 + level(p shr 8) * 6 + level(p)).toByte()
            }
            // Graphic control extension: the frame's delay, no transparency.
            os.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0))
            // Written as two little-endian bytes; writeShort keeps only the low 16 bits, so a
            // delay above 65535 wraps.
            writeShort(os, delay)
            // Transparent index 0, unused because the flags byte is 0, followed by the block
            // terminator.
            os.write(byteArrayOf(0, 0))
            // Image descriptor: the whole frame at 0,0, using the global colour table.
            os.write(0x2C)
            writeShort(os, 0); writeShort(os, 0); writeShort(os, w); writeShort(os, h)
            // A packed byte of 0 means no local colour table and no interlacing.
            os.write(0)
            writeLzw(os, indices)
            true
        } catch (e: IOException) {
            false
        }
    }

    fun finish(): Boolean {
        val os = out ?: return false
        out = null
        return try {
            os.write(0x3B)
            os.flush()
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Rounds a channel to the nearest of six steps: 0 gives 0, 128 gives (640+127)/255 = 3, and
     * 255 gives 5.
     */
    private fun level(channel: Int) = ((channel and 0xFF) * 5 + 127) / 255

    private fun writeScreen(os: OutputStream, w: Int, h: Int) {
        width = w
        height = h
        writeShort(os, w)
        writeShort(os, h)
        // A global colour table of 256 entries (8 bits), 8-bit colour resolution.
        os.write(byteArrayOf(0xF7.toByte(), 0, 0))
        for (i in 0 until 256) {
            // addFrame never produces entries 216 to 255, so they are written black.
            val c = if (i < 216) i else 0
            // Entry c maps back to level*51 per channel, so 215 gives 255,255,255.
            os.write(byteArrayOf((c / 36 * 51).toByte(), (c / 6 % 6 * 51).toByte(), (c % 6 * 51).toByte()))
        }
        // NETSCAPE2.0 application extension: loop forever.
        os.write(byteArrayOf(0x21, 0xFF.toByte(), 11))
        os.write("NETSCAPE2.0".toByteArray())
        // A 3-byte sub-block holding 1, then a loop count of 0 in two bytes, then the terminator.
        os.write(byteArrayOf(3, 1, 0, 0, 0))
    }

    /**
     * GIF stores shorts low byte first, so 300 writes 44 and then 1.
     */
    private fun writeShort(os: OutputStream, v: Int) {
        os.write(v and 0xFF)
        os.write((v shr 8) and 0xFF)
    }

    private fun writeLzw(os: OutputStream, indices: ByteArray) {
        val minCodeSize = 8
        // Codes 256 and 257 are clear and end-of-information, so new strings start at 258.
        val clear = 1 shl minCodeSize
        val eoi = clear + 1
        val data = ByteArrayOutputStream()
        var acc = 0
        var bits = 0
        var codeSize = minCodeSize + 1
        // Packs codes low bit first; the first 9-bit clear code, 256, writes byte 0 and leaves one
        // bit pending.
        fun emit(code: Int) {
            acc = acc or (code shl bits)
            bits += codeSize
            while (bits >= 8) {
                data.write(acc and 0xFF)
                acc = acc ushr 8
                bits -= 8
            }
        }
        // The key is the prefix code shifted left 8 bits plus the next index; prefixes stay below
        // 4096, so keys fit in an Int.
        val table = HashMap<Int, Int>()
        var next = eoi + 1
        emit(clear)
        // Needs at least one pixel; an empty frame throws ArrayIndexOutOfBoundsException here,
        // which addFrame does not catch.
        var prefix = indices[0].toInt() and 0xFF
        for (i in 1 until indices.size) {
            val k = indices[i].toInt() and 0xFF
            val key = (prefix shl 8) or k
            val code = table[key]
            if (code != null) {
                prefix = code
                continue
            }
            emit(prefix)
            // At 4096 codes the 12-bit limit is reached, so a clear code restarts the table at
            // 9-bit width instead of adding an entry.
            if (next == 4096) {
                emit(clear)
                table.clear()
                next = eoi + 1
                codeSize = minCodeSize + 1
            } else {
                // The width grows once the next code no longer fits; code 512, for example, needs
                // 10 bits.
                if (next >= (1 shl codeSize)) codeSize++
                table[key] = next++
            }
            prefix = k
        }
        emit(prefix)
        emit(eoi)
        // Flushes the last partial byte, whose top bits are zero.
        if (bits > 0) data.write(acc and 0xFF)
        os.write(minCodeSize)
        val bytes = data.toByteArray()
        var off = 0
        // Each sub-block is led by its length, so 600 bytes go out as 255, 255 and 90.
        while (off < bytes.size) {
            val n = minOf(255, bytes.size - off)
            os.write(n)
            os.write(bytes, off, n)
            off += n
        }
        // A zero-length sub-block ends the image data.
        os.write(0)
    }
}
