package app.functional

/**
 * Declares eight input type parameters and a result type, but no members.
 */
interface OctaFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, R>
