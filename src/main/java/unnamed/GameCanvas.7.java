package unnamed;

import com.nokia.mid.ui.FullCanvas;

public class GameCanvas extends FullCanvas implements Runnable {

	public ScaledGraphics painter = new ScaledGraphics();
	private Thread thread;

	public static short gameVars[] = new short[61];

	public static int scores[] = new int[16];

	public static short frameData[] = new short[780];

	public static short actors[][];

	public static short objects[][] = new short[60][13];

	public static short hitboxX[] = new short[8];

	public static short cellData[] = new short[8];

	public static byte collisionMap[];

	public static short imageWidths[] = new short[17];

	public static int viewHeight = 180;

	private byte deadState = 0;

	public static boolean autoPlay;

	public boolean dying;

	// Advances one object for a frame: movement, tile and object collisions, hits and behaviour triggers.
	public void moveObject(int objIndex, int objMode) {

		short objX, objY, objAnim, playerRight, playerDown, objSpeedX, objSpeedY, objWidth, objHeight, behaviorFlags, useSwitch;

		boolean isColliding;

		objX = objects[objIndex][2];

		objY = objects[objIndex][3];

		objAnim = objects[objIndex][0];

		playerRight = (short) (objects[0][2] + gameVars[26]);

		playerDown = (short) (objects[0][3] + gameVars[27]);

		objSpeedX = (short) (actors[objAnim][0]);

		objSpeedY = (short) (actors[objAnim][1]);

		objWidth = (short) (actors[objAnim][2]);

		objHeight = (short) (actors[objAnim][3]);

		behaviorFlags = (short) (actors[objAnim][22]);

		useSwitch = (short) (actors[objAnim][23]);

		// Animation counter wraps at twice actors[8]. If actors[8] is 0 it resets every frame.
		objects[objIndex][8]++;

		if (objects[objIndex][8] >= actors[objAnim][8] * 2) {

			objects[objIndex][8] = 0;

		}

		// Countdown in [11] stops at 0. Hits and contact checks below are skipped or changed while
		// it runs.
		if (objects[objIndex][11] > 0) {

			objects[objIndex][11]--;

		}

		// Timer [6] climbs to actors[11] and holds there until the period check below resets it.
		if (actors[objAnim][11] != 0) {

			if (objects[objIndex][6] < actors[objAnim][11]) {

				objects[objIndex][6]++;

			}

		}

		if (objMode == 0) {

			// A nonzero [12] mirrors the horizontal speed. Collisions toggle it: nonzero goes to
			// 0, 0 goes to 2 with actor flag 8192, else 1.
			if (objects[objIndex][12] != 0) {

				objSpeedX *= -1;

			}

			if (objSpeedX != 0) {

				objX += objSpeedX;

				isColliding = false;

				// Tile checks run only with flag 16. Edges are sampled at the first row, then row
				// 15 or 16, then row 32, and only cell value 1 blocks.
				if ((behaviorFlags & 16) != 0) {

					if (objSpeedX < 0) {

						if (sampleCellAt(objY, objX) == 1) {

							isColliding = true;

						}

						if (objHeight <= 16) {

							if (sampleCellAt(objY + 15, objX) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 16) {

							if (sampleCellAt(objY + 16, objX) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 32) {

							if (sampleCellAt(objY + 32, objX) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							if (objX > 0) {

								// Pushes the object out to the right of the solid cell. Example:
								// objX 37 gives (2 + 1) * 16 = 48. A non-positive x is pinned to
								// 0.
								objects[objIndex][2] = (short) (((objX / 16) + 1) * 16);

							} else {

								objects[objIndex][2] = 0;

							}

						}

					} else {

						if (sampleCellAt(objY, objX + objWidth) == 1) {

							isColliding = true;

						}

						if (objHeight <= 16) {

							if (sampleCellAt(objY + 15, objX + objWidth) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 16) {

							if (sampleCellAt(objY + 16, objX + objWidth) == 1) {

								isColliding = true;

							}

						}

						if (objHeight > 32) {

							if (sampleCellAt(objY + 32, objX + objWidth) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							// Aligns the right edge to the cell boundary. Example: objX 30 with
							// width 16 gives 46 / 16 * 16 - 16 = 16.
							objects[objIndex][2] = (short) (((((objX + objWidth) / 16) * 16) - objWidth));

						}

					}

				}

				if (isColliding == false) {

					objects[objIndex][2] = objX;

					if ((behaviorFlags & 16) != 0

							&& (useSwitch & 16) == 0) {

						if ((behaviorFlags & 128) != 0 && gameVars[33] == 1

						&& overlaps(0, objIndex) == 1) {

							if (objSpeedX < 0) {

								objects[objIndex][2] = (short) (playerRight + 48);

							} else {

								objects[objIndex][2] = (short) (playerRight - objWidth);

							}

							isColliding = true;

						} else {

							int collisionObj;

							// A result of 0 means no object, since index 0 is the player. Flag 1
							// in useSwitch keeps the hit without snapping against the other
							// object.
							collisionObj = findSupportObject(objIndex);

							if (collisionObj > 0) {

								if ((useSwitch & 1) == 0) {

									if (objSpeedX < 0) {

										objects[objIndex][2] = (short) (objects[collisionObj][2] + actors[objects[collisionObj][0]][2]);

									} else {

										objects[objIndex][2] = (short) (objects[collisionObj][2] - objWidth);

									}

								}

								isColliding = true;

							}

						}

					}

				}

				if (isColliding == true) {

					objX = objects[objIndex][2];

					// Only objects without a motion table, or with flag 256, react here. Flag 2048
					// turns them instead of firing event 14.
					if (actors[objAnim][10] == 0
							|| (behaviorFlags & 256) != 0) {

						if ((behaviorFlags & 2048) == 0) {

							if (actors[objAnim][14] != 0) {

								// Every triggerEvent followed by return ends this object's frame,
								// so no later step sees the old state.
								triggerEvent(objIndex, 14);

								return;

							}

						} else {

							if (objects[objIndex][12] != 0) {

								objects[objIndex][12] = 0;

							} else if ((actors[objects[objIndex][0]][22]

							& 8192) != 0) {

								objects[objIndex][12] = 2;

							} else {

								objects[objIndex][12] = 1;

							}

						}

					}

				}

			}

			if (objSpeedY != 0) {

				objY += objSpeedY;

				isColliding = false;

				if ((behaviorFlags & 16) != 0) {

					if (objSpeedY < 0) {

						if (sampleCellAt(objY, objX) == 1) {

							isColliding = true;

						}

						if (objWidth <= 16) {

							if (sampleCellAt(objY, objX + 15) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 16) {

							if (sampleCellAt(objY, objX + 16) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 32) {

							if (sampleCellAt(objY, objX + 32) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							if (objY > 0) {

								// Example: objY 37 gives 48 - 8 = 40.
								objects[objIndex][3] = (short) ((((objY / 16) + 1) * 16) - 8);

							} else {

								objects[objIndex][3] = 0;

							}

						}

					} else {

						if (sampleCellAt(objY + objHeight, objX) == 1) {

							isColliding = true;

						}

						if (objWidth <= 16) {

							if (sampleCellAt(objY + objHeight, objX + 15) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 16) {

							if (sampleCellAt(objY + objHeight, objX + 16) == 1) {

								isColliding = true;

							}

						}

						if (objWidth > 32) {

							if (sampleCellAt(objY + objHeight, objX + 32) == 1) {

								isColliding = true;

							}

						}

						if (isColliding == true) {

							// Lands the bottom on the cell row. Example: objY 40 with height 16
							// gives 56 / 16 * 16 - 16 = 32.
							objects[objIndex][3] = (short) (((((objY + objHeight) / 16) * 16) - objHeight));

						}

					}

				}

				if (isColliding == false) {

					objects[objIndex][3] = objY;

					if ((behaviorFlags & 16) != 0

							&& (useSwitch & 16) == 0) {

						int collisionObj;

						collisionObj = findSupportObject(objIndex);

						if (collisionObj > 0) {

							if ((useSwitch & 1) == 0) {

								if (objSpeedY < 0) {

									objects[objIndex][3] = (short) (objects[collisionObj][3] + actors[objects[collisionObj][0]][3]);

								} else {

									objects[objIndex][3] = (short) (objects[collisionObj][3] - objHeight);

								}

							}

							isColliding = true;

						}

					}

				}

				if (isColliding == true) {

					objY = objects[objIndex][3];

					if (actors[objAnim][10] == 0) {

						if (actors[objAnim][14] != 0) {

							triggerEvent(objIndex, 14);

							return;

						}

					}

				}

			}

		}

		if (actors[objAnim][10] != 0) {

			if ((actors[objAnim][23] & 2048) == 0) {

				// actors[10] picks a row of moveOffsets, stepped by [7]. The step holds at the
				// last entry, or wraps to 0 with useSwitch flag 4.
				objects[objIndex][3] += moveOffsets[actors[objAnim][10]][objects[objIndex][7]];

				objY = objects[objIndex][3];

				if ((behaviorFlags & 16) != 0 || (behaviorFlags & 32) != 0) {

					isColliding = false;

					int checkY;

					checkY = 0;

					// Rising or zero offsets test the top edge; falling ones test the bottom.
					if (moveOffsets[actors[objAnim][10]][objects[objIndex][7]] > 0) {

						checkY = objHeight;

					}

					if (sampleCellAt(objY + checkY, objX) != 0) {

						isColliding = true;

					}

					if (objWidth <= 16) {

						int val = sampleCellAt(objY + checkY, objX + 15);

						if (val != 0) {

							isColliding = true;

						}

					}

					if (objWidth > 16) {

						int val = sampleCellAt(objY + checkY, objX + 16);

						if (val != 0) {

							isColliding = true;

						}

					}

					if (objWidth > 32) {

						int val = sampleCellAt(objY + checkY, objX + 32);

						if (val != 0) {

							isColliding = true;

						}

					}

					if (isColliding == true) {

						if (checkY == 0) {

							if ((behaviorFlags & 16) != 0) {

								objects[objIndex][3] = (short) ((((objY + checkY) / 16) + 1) * 16);

							}

						} else {

							objects[objIndex][3] = (short) ((((objY + checkY) / 16) * 16) - objHeight);

						}

					}

					int obstacle;

					obstacle = findSupportObject(objIndex);

					if (obstacle != 0) {

						if ((useSwitch & 1) == 0) {

							if (checkY == 0) {

								if ((behaviorFlags & 16) != 0) {

									if (objects[objIndex][3] > objects[obstacle][3]) {

										objects[objIndex][3] = (short) (objects[obstacle][3] + actors[objects[obstacle][0]][3]);

									}

								}

							} else {

								if (objects[objIndex][3] + objHeight < objects[obstacle][3]

								+ actors[objects[obstacle][0]][3]) {

									objects[objIndex][3] = (short) (objects[obstacle][3] - objHeight);

								}

							}

						}

						isColliding = true;

					}

					if (isColliding == true) {

						if (checkY > 0) {

							// Landing jumps to the last offset, so the rest of the arc is dropped.
							objects[objIndex][7] = (short) (moveOffsets[actors[objAnim][10]].length - 1);

							if (actors[objAnim][12] != 0) {

								triggerEvent(objIndex, 12);

								return;

							}

						}

					}

				}

				if (objects[objIndex][7] < moveOffsets[actors[objAnim][10]].length - 1) {

					objects[objIndex][7]++;

				} else {

					if ((useSwitch & 4) != 0) {

						objects[objIndex][7] = 0;

					}

				}

			}

		} else {

			if ((behaviorFlags & 32) != 0) {

				// Plain falling adds 14 per frame. The probe uses the old objY plus 14. Example:
				// objY 20 with height 16 probes 50 and lands at 32.
				objects[objIndex][3] += 14;

				isColliding = false;

				if (sampleCellAt(objY + objHeight + 14, objX) != 0) {

					isColliding = true;

				}

				if (objWidth <= 16) {

					int val = sampleCellAt(objY + objHeight + 14, objX + 15);

					if (val != 0) {

						isColliding = true;

					}

				}

				if (objWidth > 16) {

					int val = sampleCellAt(objY + objHeight + 14, objX + 16);

					if (val != 0) {

						isColliding = true;

					}

				}

				if (objWidth > 32) {

					int val = sampleCellAt(objY + objHeight + 14, objX + 32);

					if (val != 0) {

						isColliding = true;

					}

				}

				if (isColliding == true) {

					objects[objIndex][3] = (short) ((((objY + objHeight + 14) / 16) * 16) - objHeight);

				}

				int obstacle;

				obstacle = findSupportObject(objIndex);

				if (obstacle != 0) {

					if (objects[objIndex][3] + objHeight < objects[obstacle][3]

					+ actors[objects[obstacle][0]][3]) {

						objects[objIndex][3] = (short) (objects[obstacle][3] - objHeight);

						isColliding = true;

					}

				}

				if (isColliding == true) {

					// Actor 39 lands without firing event 14.
					if (actors[objAnim][14] != 0 && objAnim != 39) {

						triggerEvent(objIndex, 14);

						return;

					}

				}

			}

		}

		// With flag 2048, actors[10] is a frame count, not a table row.
		if ((actors[objAnim][23] & 2048) != 0) {

			objects[objIndex][7]++;

			if (objects[objIndex][7] >= actors[objAnim][10]) {

				if (actors[objAnim][12] != 0) {

					triggerEvent(objIndex, 12);

					return;

				}

			}

		}

		// Mode 1 applies movement only. Mode 0 also applies actor speed. Any other mode skips
		// speed but runs carrying, hits, timers and triggers.
		if (objMode == 1) {

			return;

		}

		// The player is riding this object: its position is rebuilt from the object's. playerRight
		// and playerDown are refreshed too, so the distance checks below use the new position.
		if (gameVars[50] == objIndex) {

			playerDown = (short) (objects[objIndex][3] - actors[0][3]);

			objects[0][3] = (short) (playerDown - gameVars[27]);

			playerRight = (short) (objects[objIndex][2] + gameVars[55]);

			objects[0][2] = (short) (playerRight - gameVars[26]);

		}

		// gameVars[52] names a second carried object (0 means none). It is set on top of
		// gameVars[57] with x offset gameVars[58].
		if (gameVars[52] > 0) {

			if (gameVars[57] == objIndex) {

				objects[gameVars[52]][3] = (short) (objects[objIndex][3] - actors[objects[gameVars[52]][0]][3]);

				objects[gameVars[52]][2] = (short) (objects[objIndex][2] + gameVars[58]);

			}

		}

		// Interactions run only while the player has health and gameVars[44] is 0. A big kill sets
		// gameVars[44] and stops them.
		if (objects[0][4] > 0

		&& gameVars[44] == 0) {

			if ((useSwitch & 16) != 0) {

				// Scans from 59 down to 1 and never hits the player. A target in cooldown is only
				// protected from shots with useSwitch flag 2, and 512 in actors[22] makes it
				// immune.
				for (int j = 59; j > 0; j--) {

					if (objIndex != j

							&& objects[j][5] == 1

							&& (objects[j][11] == 0 || (useSwitch & 2) == 0)

							&& (actors[objects[j][0]][22] & 512) == 0

							&& (objAnim != 39 || (actors[objects[j][0]][23] & 1) == 0)) {

						if (overlaps(objIndex, j) == 1) {

							int damageRoll;

							if (objAnim >= 39) {

								damageRoll = 8;

							} else if (objAnim >= 37) {

								damageRoll = 3;

							} else if (objAnim >= 29) {

								damageRoll = 5;

							} else if (objAnim >= 21) {

								damageRoll = 8;

							} else if (objAnim >= 17) {

								damageRoll = 7;

							} else if (objAnim >= 13) {

								damageRoll = 6;

							} else if (objAnim >= 9) {

								damageRoll = 5;

							} else if (objAnim >= 5) {

								damageRoll = 4;

							} else {

								damageRoll = 3;

							}

							// damageRoll first holds a column (3 to 8, by shot type band) and is
							// then replaced by the cell in the target's row of collisionMap,
							// gameVars[5] wide. Example: objAnim 15 gives column 6, and with row 2
							// and gameVars[5] = 10 it reads collisionMap[26].
							damageRoll = collisionMap[actors[objects[j][0]][9]

							* gameVars[5] + damageRoll];

							if (objAnim == 39) {

								damageRoll *= 6;

							}

							objects[j][4] -= damageRoll;

							int killPoints = 0;

							if (objects[j][4] > 0) {

								if (damageRoll != 0) {

									objects[j][11] = 5;

								}

								if ((useSwitch & 2) == 0) {

									killPoints = collisionMap[actors[objects[j][0]][9]

									* gameVars[5] + 9];

								}

							}

							if (objects[j][4] <= 0) {

								killPoints = collisionMap[actors[objects[j][0]][9]

								* gameVars[5] + 9];

								int toSpawn = collisionMap[actors[objects[j][0]][9]

								* gameVars[5] + 2];

								// A score value of 50 or more counts as a big kill. In the
								// gameVars[24] == 0 and gameVars[25] == 2 case it takes two such
								// kills.
								if (toSpawn >= 50) {

									if (gameVars[24] == 0

											&& gameVars[25] == 2) {

										gameVars[56]++;

										if (gameVars[56] == 2) {

											gameVars[44] = 1;

										}

									} else {

										gameVars[44] = 1;

									}

									if (gameVars[44] > 0) {

										if (gameVars[25] == 2) {

											gameVars[40] = 0;

											gameVars[11] = 3;

										}

									}

								}

								// Adds score value times 10, capped at 99999. Example: 12 adds
								// 120.
								scores[0] += (toSpawn * 10);

								if (scores[0] > 99999) {

									scores[0] = 99999;

								}

								// Clears a link only when the partner points back at the dying
								// object.
								int target = objects[j][9];

								if (objects[target][10] == j) {

									objects[target][10] = 0;

									if ((actors[objects[target][0]][23]

									& 16384) != 0) {

										triggerEvent(target, 13);

									}

								}

								target = objects[j][10];

								if (objects[target][9] == j) {

									objects[target][10] = 0;

									if ((actors[objects[objects[j][10]][0]][23]

									& 8192) != 0) {

										triggerEvent(objects[j][10], 13);

									}

								}

								if ((behaviorFlags & 1024) != 0

								&& actors[objects[j][0]][17] != 0) {

									triggerEvent(j, 17);

									objects[j][11] = 10;

								} else {

									triggerEvent(j, 16);

								}

							}

							if (actors[objAnim][16] != 0) {

								triggerEvent(objIndex, 16);

								return;

							}

							// Without useSwitch flag 2 the shot ends on its first hit. With it the
							// shot keeps scanning other targets.
							if ((useSwitch & 2) == 0) {

								deactivate(objIndex);

								return;

							}

						}

					}

				}

			} else if ((useSwitch & 8) != 0) {

				if (overlaps(0, objIndex) == 1) {

					int toSpawn = collisionMap[actors[objAnim][9] * gameVars[5]

					+ 2] * 10;

					// The caps under actor 46 (90 when gameVars[35] is 5, else 20) match the tops
					// of these random ranges.
					if (objAnim >= 41 && objAnim <= 44) {

						if (objAnim == 41) {

							gameVars[35] = 5;

							gameVars[36] = (short) (randomInt(61) + 30);

						} else {

							if (objAnim == 42) {

								gameVars[35] = 9;

							} else if (objAnim == 43) {

								gameVars[35] = 13;

							} else if (objAnim == 44) {

								gameVars[35] = 17;

							}

							gameVars[36] = (short) (randomInt(11) + 10);

						}

						gameVars[38] = 0;

					} else if (objAnim == 45) {

						if (gameVars[33] == 1) {

							objects[0][4] = 3;

						}

					} else if (objAnim == 46) {

						gameVars[36] += (short) (randomInt(11) + 10);

						if (gameVars[35] == 5) {

							if (gameVars[36] > 90) {

								gameVars[36] = 90;

							}

						} else {

							if (gameVars[36] > 20) {

								gameVars[36] = 20;

							}

						}

					} else if (objAnim == 47) {

						toSpawn *= 5;

					}

					if (objAnim >= 62 && objAnim <= 64) {

						gameVars[39]++;

					}

					scores[0] += toSpawn;

					if (scores[0] > 99999) {

						scores[0] = 99999;

					}

					if (actors[objAnim][16] != 0) {

						triggerEvent(objIndex, 16);

					} else {

						deactivate(objIndex);

					}

					return;

				}

			} else if (objects[0][11] == 0) {

				// Level-bottom contact: this branch kills the object only when both bottoms are
				// exactly equal and the cell in column 9 is 1.
				if (gameVars[53] == 1) {

					if (gameVars[33] == 1

					&& (useSwitch & 1) == 0) {

						if (collisionMap[actors[objAnim][9] * gameVars[5] + 9] == 1

						&& objects[objIndex][3] + objHeight == objects[0][3]

						+ actors[0][3]) {

							if (overlaps(0, objIndex) == 1) {

								objects[objIndex][4] = 0;

								int toSpawn = collisionMap[actors[objects[objIndex][0]][9]

								* gameVars[5] + 2];

								scores[0] += (toSpawn * 10);

								if (scores[0] > 99999) {

									scores[0] = 99999;

								}

								int target = objects[objIndex][9];

								if (objects[target][10] == objIndex) {

									objects[target][10] = 0;

									if ((actors[objects[target][0]][23]

									& 16384) != 0) {

										triggerEvent(target, 13);

									}

								}

								target = objects[objIndex][10];

								if (objects[target][9] == objIndex) {

									objects[target][10] = 0;

									if ((actors[objects[objects[objIndex][10]][0]][23]

									& 8192) != 0) {

										triggerEvent(
												objects[objIndex][10], 13);

									}

								}

								triggerEvent(objIndex, 16);

							}

						}

					} else {

						int hitDamage = collisionMap[actors[objAnim][9]

						* gameVars[5] + 1];

						if (hitDamage != 0) {

							if (overlaps(0, objIndex) == 1) {

								// With gameVars[33] at 0, one touch is fatal unless autoPlay is
								// set.
								if (gameVars[33] == 0) {

									if (autoPlay != true) {

										System.out.println("deadplayer_gjx");

										deadState = 0;

										if (gameVars[19] == 0) {

											dying = true;

											resetFlags();

										} else {

											resetActors();

										}

									}

								} else {

									objects[0][4] -= hitDamage;

									objects[0][8] = 0;

									objects[0][11] = 20;

									// This writes into the shared actor table row 0, not into the
									// player's object row.
									actors[0][7] = 18;

									if (objects[0][4] <= 0) {

										actors[0][7] = 24;

										objects[0][11] = 50;

									}

								}

								if ((useSwitch & 1) != 0) {

									if (actors[objects[objIndex][0]][16] != 0) {

										triggerEvent(objIndex, 16);

										return;

									}

									if ((useSwitch & 2) == 0) {

										deactivate(objIndex);

										return;

									}

								}

							}

						}

					}

				}

			}

		}

		// On the period: fire, then run event 15, or remove the object if it has neither event nor
		// projectile. The reset to 0 is skipped when event 15 returns.
		if (actors[objAnim][11] != 0) {

			if (objects[objIndex][6] >= actors[objAnim][11]) {

				if (actors[objAnim][21] != 0) {

					if ((actors[objAnim][23] & 32768) != 0) {

						// With flag 32768 only one linked projectile may exist at a time.
						if (objects[objIndex][10] == 0) {

							launchProjectile(objIndex);

						}

					} else {

						launchProjectile(objIndex);

					}

				}

				if (actors[objAnim][15] != 0) {

					triggerEvent(objIndex, 15);

					return;

				} else {

					if (actors[objAnim][15] == 0 && actors[objAnim][21] == 0) {

						if (objAnim == 69) {

							gameVars[49] = 1;

							if (gameVars[25] == 2) {

								gameVars[48] = 1;

							}

						}

						deactivate(objIndex);

					}

				}

				objects[objIndex][6] = 0;

			}

		}

		if (behaviorFlags != 0) {

			if ((behaviorFlags & 64) != 0) {

				isColliding = false;

				// Flag 64 turns at a ledge by snapping to an 8-pixel grid. Example: objX 37 with
				// width 16 gives 32 on the right edge, or 40 on the left.
				if (sampleCellAt(objY + objHeight + 1, objX + objWidth) == 0) {

					if (objSpeedX != 0) {

						objects[objIndex][2] = (short) (((((objX + objWidth) / 8) * 8) - objWidth));

					}

					isColliding = true;

				} else if (sampleCellAt(objY + objHeight + 1, objX) == 0) {

					if (objSpeedX != 0) {

						objects[objIndex][2] = (short) ((((objX / 8) + 1) * 8));

					}

					isColliding = true;

				}

				if (isColliding == true) {

					objX = objects[objIndex][2];

					if ((behaviorFlags & 2048) == 0) {

						if (actors[objAnim][14] != 0) {

							triggerEvent(objIndex, 14);

							return;

						}

					} else {

						if (objects[objIndex][12] != 0) {

							objects[objIndex][12] = 0;

						} else if ((actors[objects[objIndex][0]][22]

						& 8192) != 0) {

							objects[objIndex][12] = 2;

						} else {

							objects[objIndex][12] = 1;

						}

					}

				}

			}

			// && binds tighter than ||, so each flag is tested only against its own side: 1 top, 2
			// bottom, 8 right, 4 left, in a 240 by 208 area offset by gameVars[26] and
			// gameVars[27].
			if ((behaviorFlags & 1) != 0

			&& (objects[objIndex][3] - gameVars[27]) < 0

			|| (behaviorFlags & 2) != 0

			&& (objects[objIndex][3] + objHeight - gameVars[27]) >= 208

			|| (behaviorFlags & 8) != 0

			&& (objects[objIndex][2] + objWidth - gameVars[26]) >= 240

			|| (behaviorFlags & 4) != 0

			&& (objects[objIndex][2] - gameVars[26]) < 0) {

				// With event 13 the object is clamped on all four sides, not only the side that
				// tripped; without it the object is removed.
				if (actors[objAnim][13] != 0) {

					if ((objects[objIndex][3] - gameVars[27]) < 0) {

						objects[objIndex][3] = (short) (gameVars[27]);

					}

					if ((objects[objIndex][3] + objHeight - gameVars[27]) >= 208) {

						objects[objIndex][3] = (short) (208 - objHeight + gameVars[27]);

					}

					if ((objects[objIndex][2] + objWidth - gameVars[26]) >= 240) {

						objects[objIndex][2] = (short) (240 - objWidth + gameVars[26]);

					}

					if ((objects[objIndex][2] - gameVars[26]) < 0) {

						objects[objIndex][2] = (short) (gameVars[26]);

					}

					triggerEvent(objIndex, 13);

					return;

				} else {

					deactivate(objIndex);

					return;

				}

			}

		}

		if (useSwitch != 0) {

			int abnormalThreshold;

			abnormalThreshold = 0;

			// Flags 32 and 64 pick a random event every frame and return, so the distance rules
			// below never run for them.
			if ((useSwitch & 32) != 0) {

				abnormalThreshold = randomInt(2);

				if (abnormalThreshold == 0) {

					triggerEvent(objIndex, 18);

					return;

				} else if (abnormalThreshold == 1) {

					triggerEvent(objIndex, 19);

					return;

				}

			}

			if ((useSwitch & 64) != 0) {

				abnormalThreshold = randomInt(3);

				if (abnormalThreshold == 0) {

					triggerEvent(objIndex, 18);

					return;

				} else if (abnormalThreshold == 1) {

					triggerEvent(objIndex, 19);

					return;

				} else if (abnormalThreshold == 2) {

					triggerEvent(objIndex, 20);

					return;

				}

			}

			// Horizontal distance between centres. Example: 108 against 68 gives 40. Flag 512
			// (range 32) beats 1024 (range 96), which beats 128 (within 16 fires 19, otherwise
			// side decides).
			int distance = Math.abs((objX + objWidth / 2)

			- (playerRight + (actors[0][2] / 2)));

			if ((useSwitch & 512) != 0) {

				if (actors[objAnim][18] != 0) {

					if (distance <= 32) {

						triggerEvent(objIndex, 18);

						return;

					}

				}

				if (actors[objAnim][20] != 0) {

					if (distance > 32) {

						triggerEvent(objIndex, 20);

						return;

					}

				}

			} else {

				if ((useSwitch & 1024) != 0) {

					if (actors[objAnim][18] != 0) {

						if (distance <= 96) {

							triggerEvent(objIndex, 18);

							return;

						}

					}

					if (actors[objAnim][20] != 0) {

						if (distance > 96) {

							triggerEvent(objIndex, 20);

							return;

						}

					}

				} else {

					if ((useSwitch & 128) != 0) {

						if (distance <= 16) {

							triggerEvent(objIndex, 19);

							return;

						}

						if (actors[objAnim][18] != 0) {

							if (objX <= playerRight) {

								triggerEvent(objIndex, 18);

								return;

							}

						}

						if (actors[objAnim][20] != 0) {

							if (objX > playerRight) {

								triggerEvent(objIndex, 20);

								return;

							}

						}

					}

				}

			}

			// Vertical distance: flag 4096 uses range 96, otherwise 256 follows the same rules as
			// 128.
			distance = Math.abs((objY + objHeight / 2)

			- (playerDown + (actors[0][3] / 2)));

			if ((useSwitch & 4096) != 0) {

				if (actors[objAnim][18] != 0) {

					if (distance <= 96) {

						triggerEvent(objIndex, 18);

						return;

					}

				}

				if (actors[objAnim][20] != 0) {

					if (distance > 96) {

						triggerEvent(objIndex, 20);

						return;

					}

				}

			} else {

				if ((useSwitch & 256) != 0) {

					if (distance <= 16) {

						triggerEvent(objIndex, 19);

						return;

					}

					if (actors[objAnim][18] != 0) {

						if (objY <= playerDown) {

							triggerEvent(objIndex, 18);

							return;

						}

					}

					if (actors[objAnim][20] != 0) {

						if (objY > playerDown) {

							triggerEvent(objIndex, 20);

							return;

						}

					}

				}

			}

		}

	}

}
