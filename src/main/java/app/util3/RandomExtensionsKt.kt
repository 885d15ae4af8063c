package app.util3

import java.util.Random

/**
 * nextInt needs a positive bound, so a range whose end is not above its start throws.
 */
fun ClosedRange<Int>.randomInt(): Int = Random().nextInt(endInclusive - start) + start
