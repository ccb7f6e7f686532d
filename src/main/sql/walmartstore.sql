-- The bundled database: a small sample of made-up locations. The build makes it into the SQLite
-- file that raw/walmartstore holds zipped. Text columns hold '' rather than NULL.
CREATE TABLE language (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL DEFAULT '');
CREATE TABLE state (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL DEFAULT '', Abbreviation TEXT NOT NULL DEFAULT '');
CREATE TABLE city (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL DEFAULT '', PostalCode TEXT NOT NULL DEFAULT '', StateID INTEGER NOT NULL);
CREATE TABLE poitype (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL DEFAULT '', Image30 TEXT NOT NULL DEFAULT '', Image40 TEXT NOT NULL DEFAULT '', PushPin TEXT NOT NULL DEFAULT '');
CREATE TABLE establishment (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL DEFAULT '', TypeID INTEGER NOT NULL);
CREATE TABLE exitpoi (ID INTEGER PRIMARY KEY, EstablishmentID INTEGER NOT NULL, CityID INTEGER NOT NULL, UID INTEGER NOT NULL,
  Latitude REAL NOT NULL, Longitude REAL NOT NULL, Phone TEXT NOT NULL DEFAULT '', Address TEXT NOT NULL DEFAULT '',
  Comments TEXT NOT NULL DEFAULT '', Website TEXT NOT NULL DEFAULT '', Booking TEXT NOT NULL DEFAULT '',
  ImageSearch TEXT NOT NULL DEFAULT '', RecordID TEXT NOT NULL DEFAULT '', Rating TEXT NOT NULL DEFAULT '',
  Keyfilter TEXT NOT NULL DEFAULT '', Pin TEXT NOT NULL DEFAULT '');
CREATE TABLE keywords (ID INTEGER PRIMARY KEY, DisplayName TEXT NOT NULL DEFAULT '', Name TEXT NOT NULL DEFAULT '',
  Suffix TEXT NOT NULL DEFAULT '', selected INTEGER NOT NULL DEFAULT -1);

INSERT INTO language VALUES (1, 'en');
INSERT INTO state VALUES (1, 'Kansas', 'KS'), (2, 'Kentucky', 'KY'), (3, 'Nebraska', 'NE');
INSERT INTO city VALUES (1, 'Ashgrove', '67401', 1), (2, 'Meadowbrook', '67438', 1), (3, 'Millford', '67445', 1),
  (4, 'Prairie Point', '67460', 1), (5, 'Bowling Ridge', '42101', 2), (6, 'Clear Creek', '40601', 2), (7, 'Hollis', '68801', 3);
INSERT INTO poitype VALUES (1, 'Store', 'store_30.png', 'store_30.png', 'store_pushpin.png'),
  (2, 'Truck Stop', 'truckstop_30.png', 'truckstop_30.png', 'truckstop_pushpin.png'),
  (3, 'Campground', 'campground_30.png', 'campground_30.png', 'campground_pushpin.png'),
  (4, 'Restaurant', 'old-fast_food_icon_30.png', 'old-fast_food_icon_30.png', 'fast_food_pushpin.png');
INSERT INTO establishment VALUES (1, 'Campground', 3), (2, 'Fast Food', 4), (3, 'Supercenter', 1), (4, 'Truck Stop', 2);
INSERT INTO keywords (ID, DisplayName, Name) VALUES (1, 'Diesel', 'diesel'), (2, 'Overnight parking', 'overnight'),
  (3, 'Restrooms', 'restroom'), (4, 'Wi-Fi', 'wifi');

-- ID, EstablishmentID, CityID, UID, Latitude, Longitude, Phone, Address, Comments, Website, Booking, ImageSearch,
-- RecordID, Rating, Keyfilter, Pin. Locations 1 to 16 lie within 1 km of each other in Meadowbrook.
INSERT INTO exitpoi VALUES
  (1, 3, 2, 5001, 39.8010, -98.5510, '1-555-0101', '101 Main St', 'Overnight parking allowed, restrooms', 'http://example.com/stores/1', '', 'Store 1', 'R1001', '5', '', ''),
  (2, 3, 2, 5002, 39.7990, -98.5480, '1-555-0102', '102 Main St', 'wifi in the cafe', '', '', 'Store 2', '', '4', '', ''),
  (3, 3, 2, 5003, 39.8030, -98.5530, '', '', '', '', '', '', '', '', '', ''),
  (4, 3, 2, 5004, 39.7970, -98.5520, '1-555-0104', '104 Elm St', 'overnight parking, wifi', 'http://example.com/stores/4', 'http://example.com/book/4', 'Store 4', 'R1004', '3', '', ''),
  (5, 3, 2, 5005, 39.8005, -98.5460, '1-555-0105', '105 Elm St', 'restrooms', '', '', 'Store 5', '', '2', '', ''),
  (6, 3, 2, 5006, 39.8040, -98.5495, '1-555-0106', '106 Oak Ave', '', '', '', 'Store 6', '', '1', '', ''),
  (7, 3, 2, 5007, 39.7960, -98.5540, '1-555-0107', '107 Oak Ave', 'wifi', '', '', 'Store 7', '', '0', '', ''),
  (8, 3, 2, 5008, 39.8020, -98.5470, '1-555-0108', '108 Oak Ave', 'overnight parking', '', '', '', '', '', '', ''),
  (9, 4, 2, 5009, 39.7985, -98.5555, '1-555-0109', '109 Route 81', 'diesel, overnight parking, restrooms', 'http://example.com/fuel/9', '', 'Fuel Center 9', 'T2009', '4', '', ''),
  (10, 4, 2, 5010, 39.8050, -98.5515, '1-555-0110', '110 Route 81', 'diesel, restrooms', '', '', 'Fuel Center 10', 'T2010', '3', '', ''),
  (11, 4, 2, 5011, 39.7955, -98.5475, '1-555-0111', '111 Route 81', 'diesel', '', '', 'Fuel Center 11', '', '', '', ''),
  (12, 4, 2, 5012, 39.8015, -98.5545, '1-555-0112', '112 Route 81', 'truck parking', '', '', 'Fuel Center 12', '', '2', '', ''),
  (13, 1, 2, 5013, 39.7975, -98.5500, '1-555-0113', '113 Lake Rd', 'wifi, restrooms', 'http://example.com/camp/13', 'http://example.com/book/13', 'Lakeside Camp', 'C3013', '5', '', ''),
  (14, 1, 2, 5014, 39.8035, -98.5465, '', '114 Lake Rd', 'overnight parking', '', '', 'Hilltop Camp', 'C3014', '', '', ''),
  (15, 2, 2, 5015, 39.7995, -98.5525, '1-555-0115', '115 Main St', '', '', '', 'Grill 15', '', '3', '', ''),
  (16, 2, 2, 5016, 39.8025, -98.5505, '1-555-0116', '116 Main St', 'wifi', '', '', 'Grill 16', '', '', '', ''),
  (17, 4, 3, 5017, 39.8800, -98.6300, '1-555-0117', '17 Highway 36', 'diesel, overnight parking', 'http://example.com/fuel/17', 'http://example.com/book/17', 'Fuel Center 17', 'T2017', '5', '', ''),
  (18, 1, 3, 5018, 39.7450, -98.6400, '1-555-0118', '18 River Rd', 'restrooms', '', '', 'Riverside Camp', 'C3018', '1', '', ''),
  (19, 3, 4, 5019, 39.8700, -98.5000, '1-555-0119', '19 Center St', 'overnight parking, wifi', 'http://example.com/stores/19', '', 'Store 19', '', '4', '', 'special_pin'),
  (20, 3, 1, 5020, 38.8400, -97.6100, '1-555-0120', '20 Broadway', 'restrooms', '', '', 'Store 20', '', '3', '', 'special_pin'),
  (21, 3, 5, 5021, 36.9900, -86.4400, '1-555-0121', '21 Park St', '', '', '', 'Store 21', '', '2', '', ''),
  (22, 4, 5, 5022, 36.9750, -86.4600, '1-555-0122', '22 Interstate Dr', 'diesel', '', '', 'Fuel Center 22', 'T2022', '', '', ''),
  (23, 2, 6, 5023, 38.2000, -84.8700, '1-555-0123', '23 Main St', 'wifi', '', '', 'Grill 23', '', '4', '', ''),
  (24, 1, 7, 5024, 40.9200, -98.3400, '1-555-0124', '24 Prairie Rd', 'overnight parking', '', '', 'Prairie Camp', 'C3024', '3', '', ''),
  (25, 3, 7, 5025, 40.9300, -98.3800, '', '25 Second St', '', '', '', 'Store 25', '', '0', '', '');
