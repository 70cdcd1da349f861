/*
 * Holds a fixed lookup from a message type id to the array of numbers listed for that type, filled
 * once in the static initializer and read through the public SparseArray afterward. The keys are
 * the same int values the message classes return from getTypeId, as with 1899346241 for
 * MixedMessage, so one get call goes from a type id to its array. An id absent from the table
 * makes SparseArray.get return null.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Only static state lives here, so the table is shared by the whole process rather than held per
 * instance.
 */
public final class FieldNumberTable {
  // Field numbers of each message type, keyed by the message type id.
  public static final SparseArray<int[]> fieldsByTag = new SparseArray<int[]>();

  static {
    // SparseArray keeps its keys sorted and finds them by binary search, so negative ids like this
    // one work as keys and the put order here does not affect lookups; a second put with an equal
    // key would replace the first array.
    fieldsByTag.put(-749179106, new int[]{63, 64, 54, 68, 73, 74, 80, 76, 85, 697, 81, 166, 189, 190, 188, 60, 53, 59, 71, 66, 65, 61, 186, 75, 229, 193, 77, 449, 78, 79, 685, 162, 325, 198, 86, 82, 83, 448, 84, 230, 236, 87, 199, 326, 438, 88});
    fieldsByTag.put(-1454741822, new int[]{91, 94, 93, 89, 90, 92, 95, 617});
    fieldsByTag.put(1108123473, new int[]{125, 126, 127, 130, 131, 132, 133, 129, 128, 134, 135, 136, 137, 138, 618});
    fieldsByTag.put(755988224, new int[]{118, 119, 117});
    fieldsByTag.put(1263614380, new int[]{122, 123, 121, 124, 120});
    fieldsByTag.put(-1225232763, new int[]{147, 146, 148, 149, 150});
    fieldsByTag.put(1174664297, new int[]{153, 152, 154, 151});
    fieldsByTag.put(2077297900, new int[]{155, 156, 157});
    fieldsByTag.put(1492786876, new int[]{623, 620, 624, 622, 625, 619, 621});
    fieldsByTag.put(1538593794, new int[]{139, 140, 163, 143, 141, 142, 144, 145, 187, 378, 492, 696});
    fieldsByTag.put(-1115073891, new int[]{37, 36, 38});
    fieldsByTag.put(2040011205, new int[]{106, 105});
    fieldsByTag.put(-749193756, new int[]{185, 184, 183});
    fieldsByTag.put(-44416020, new int[]{180, 182, 181, 179});
    // A one-element array: this type lists the single number 178, yet get still returns an array
    // of length 1.
    fieldsByTag.put(1135922270, new int[]{178});
    fieldsByTag.put(-642679480, new int[]{175, 173, 171, 174, 172, 169, 177, 168, 176, 170});
    fieldsByTag.put(-27835355, new int[]{248, 533, 534, 205, 513, 515, 514, 516, 518, 517, 206, 250, 251, 579, 395});
    fieldsByTag.put(-1713805435, new int[]{396, 397});
    // Entry sizes vary per type; this one holds 24 numbers, while others hold one.
    fieldsByTag.put(1551478017, new int[]{591, 645, 413, 630, 639, 641, 640, 642, 192, 468, 650, 726, 547, 414, 702, 651, 669, 594, 687, 493, 415, 416, 417, 728});
    fieldsByTag.put(-1225893690, new int[]{590});
    fieldsByTag.put(-1689692862, new int[]{644});
    fieldsByTag.put(898950997, new int[]{404, 405, 406});
    fieldsByTag.put(-1902891288, new int[]{629});
    fieldsByTag.put(-864607026, new int[]{633});
    fieldsByTag.put(735017994, new int[]{636, 637});
    fieldsByTag.put(-1355584448, new int[]{634, 635});
    fieldsByTag.put(-1015809746, new int[]{638});
    fieldsByTag.put(-67734383, new int[]{628, 578, 411, 540, 602, 581, 593, 606, 731, 646, 191, 698, 412, 601});
    fieldsByTag.put(-1923908798, new int[]{627});
    fieldsByTag.put(102023014, new int[]{576, 577});
    fieldsByTag.put(1705084487, new int[]{407, 408, 409, 410});
    fieldsByTag.put(-1818241451, new int[]{541, 543, 542, 546, 545, 544});
    fieldsByTag.put(2067144526, new int[]{603});
    fieldsByTag.put(-199380502, new int[]{582, 583, 584, 586, 587, 585, 588, 643});
    fieldsByTag.put(-780506157, new int[]{597, 598, 599, 655});
    fieldsByTag.put(1070030102, new int[]{607, 704, 657, 609, 610, 611, 612, 608});
    fieldsByTag.put(-320168491, new int[]{732});
    fieldsByTag.put(-106848875, new int[]{647, 648});
    fieldsByTag.put(-365487466, new int[]{194, 195});
    fieldsByTag.put(358107635, new int[]{699});
    // MixedMessage's id; its two numbers match the count of fields its constructor registers with
    // initField.
    fieldsByTag.put(1899346241, new int[]{432, 433});
    fieldsByTag.put(732020579, new int[]{600});
    fieldsByTag.put(-369313938, new int[]{677, 469, 470, 694, 471, 472, 473, 474, 475, 631, 476, 632, 705, 477, 706, 478, 479, 480, 482, 483, 481, 484, 714, 485, 486, 678, 693});
    fieldsByTag.put(-1212315930, new int[]{463, 464, 465, 466, 467});
    fieldsByTag.put(2019650882, new int[]{649});
    fieldsByTag.put(-1091907389, new int[]{724, 725});
    fieldsByTag.put(-1493840899, new int[]{548});
    fieldsByTag.put(220603534, new int[]{418, 419, 420});
    fieldsByTag.put(-1690159648, new int[]{703});
    fieldsByTag.put(770694945, new int[]{652, 653});
    fieldsByTag.put(-1573563856, new int[]{670, 671, 672, 673, 674, 675, 676});
    fieldsByTag.put(1752144928, new int[]{595, 596});
    fieldsByTag.put(-649475684, new int[]{688});
    fieldsByTag.put(-1314040107, new int[]{494, 495, 592, 497, 496, 498, 499, 500, 501, 502, 503, 504, 505});
    // PairMessageA's id. The array keeps its listed order, 429 before 428, so positions are not
    // ascending and the arrays cannot be treated as sorted.
    fieldsByTag.put(535211148, new int[]{429, 428});
    // PairMessageB's id, again listed in descending order, 431 then 430.
    fieldsByTag.put(1032247760, new int[]{431, 430});
    // StringPairMessage's id, with two numbers, the same count as its two registered fields.
    fieldsByTag.put(696376790, new int[]{434, 435});
    fieldsByTag.put(-165990633, new int[]{727});
    fieldsByTag.put(748888551, new int[]{35, 32, 34, 33, 549});
    fieldsByTag.put(2120210610, new int[]{683, 684});
    fieldsByTag.put(-265275648, new int[]{161, 254});
    fieldsByTag.put(782799510, new int[]{160, 159, 158});
    fieldsByTag.put(-1152411579, new int[]{246, 247});
    fieldsByTag.put(1308754752, new int[]{255, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 267});
    // The longest entry; its numbers run mostly upward but with values such as 487 and 614
    // inserted and 276 placed after 282, so a number's position in the array cannot be computed
    // from the number itself.
    fieldsByTag.put(753594659, new int[]{268, 269, 270, 271, 272, 273, 274, 275, 487, 277, 278, 279, 280, 281, 282, 276, 283, 284, 285, 286, 287, 288, 289, 290, 614, 613, 616, 615, 398, 421, 291, 292, 604, 293, 422, 528, 535, 536, 537, 538, 539, 210, 211, 295, 294, 212, 213, 214, 296, 399, 297, 298, 299, 300, 301, 302, 303, 304, 306, 305, 400, 307, 308, 309, 310, 197, 196, 311, 488, 312, 489, 314, 313, 490, 215, 216, 315, 316, 317, 318, 319, 217, 218, 320, 321, 219, 322, 323, 401, 324, 390, 459, 568, 569, 700, 701, 720});
    fieldsByTag.put(1928456729, new int[]{519, 520, 521, 522, 523, 524, 525, 526, 527});
    fieldsByTag.put(1427156271, new int[]{393, 392});
    fieldsByTag.put(-1388962835, new int[]{107, 334, 109, 108, 167});
    fieldsByTag.put(174195240, new int[]{97, 96, 659});
    fieldsByTag.put(1965721413, new int[]{101, 99, 100});
    fieldsByTag.put(735111682, new int[]{98});
    fieldsByTag.put(-2071490635, new int[]{661, 662, 660});
    fieldsByTag.put(845998380, new int[]{663, 665, 664});
    fieldsByTag.put(-1273154604, new int[]{103, 102, 462});
    fieldsByTag.put(-831609276, new int[]{443, 506, 564, 570, 574, 580, 656, 722, 721, 723});
    fieldsByTag.put(-1160019514, new int[]{446, 445, 447, 444});
    fieldsByTag.put(-1427596274, new int[]{551, 680, 679, 507, 557, 508, 681, 707, 729});
    fieldsByTag.put(643861530, new int[]{562, 561, 563, 559, 560, 558});
    fieldsByTag.put(872522744, new int[]{566, 567, 565});
    fieldsByTag.put(-73264239, new int[]{605, 571, 573, 666, 682, 689, 690, 691, 692, 708, 712, 713, 718, 719, 730});
    fieldsByTag.put(-922831404, new int[]{715, 717, 716});
    fieldsByTag.put(936736345, new int[]{104, 164, 402, 327, 328, 423, 329, 330, 331, 332, 165, 333, 377, 387, 389, 388, 442, 456, 457, 452, 451, 454, 453, 455, 550, 575, 695});
    fieldsByTag.put(-34489850, new int[]{232, 231, 233, 234, 379, 380, 381, 382, 383, 384, 385, 386});
    fieldsByTag.put(369847008, new int[]{207, 208, 209});
    fieldsByTag.put(-768106735, new int[]{203, 204, 235});
    fieldsByTag.put(2035451844, new int[]{220, 222, 221, 223});
    fieldsByTag.put(-1840533937, new int[]{224, 225, 226, 227, 228});
    fieldsByTag.put(1623662760, new int[]{243, 244, 245});
    fieldsByTag.put(-323065076, new int[]{242, 240, 238, 239, 241, 237});
    fieldsByTag.put(2079072898, new int[]{335, 336, 337, 338, 339, 340, 341, 110, 342, 343, 344, 111});
    fieldsByTag.put(-1111096545, new int[]{394, 113, 114});
    fieldsByTag.put(1408790909, new int[]{351, 352, 353, 626, 658, 354, 355, 654, 436, 356, 450, 357, 358, 425, 686, 426, 359, 427, 360, 529, 361, 491, 202, 458, 363, 362, 364, 365, 403, 367, 366, 368, 532, 531, 530, 589, 200, 370, 460, 371, 372, 201, 373, 375, 376, 391, 461, 512, 667, 668});
    fieldsByTag.put(-1864667717, new int[]{345, 346, 349, 347, 348, 350});
    // Last entry of the fixed list; nothing in this class adds or removes entries after the static
    // block ends.
    fieldsByTag.put(-871521910, new int[]{441, 439, 440});
  }
}
