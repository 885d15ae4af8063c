package app.util3

import java.util.Random

/**
 * Both ends can be returned. nextInt needs a positive bound, so a range whose end is below its
 * start throws.
 */
fun ClosedRange<Int>.randomInt(): Int = Random().nextInt(endInclusive - start + 1) + start
